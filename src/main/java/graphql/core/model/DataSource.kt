package graphql.core.model

import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.apollographql.apollo.fetcher.ResponseFetcher

/** Where a query's answer may come from: the network, or Apollo's normalized cache first. */
enum class DataSource {
    APOLLO_NETWORK_ONLY,
    NETWORK_ONLY,
    CACHE_FIRST;

    fun toResponseFetcher(): ResponseFetcher = when (this) {
        CACHE_FIRST -> ApolloResponseFetchers.CACHE_FIRST
        else -> ApolloResponseFetchers.NETWORK_ONLY
    }
}
