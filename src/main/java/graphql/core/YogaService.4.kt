package graphql.core

import com.brarelix.appsvcs.graphql.mutations.shared.AddToQueueMutation
import com.brarelix.appsvcs.graphql.mutations.shared.ExistsInQueueQuery
import com.brarelix.appsvcs.graphql.mutations.shared.RemoveFromQueueMutation
import com.brarelix.appsvcs.graphql.queries.shared.GetConfigQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetMoviesSearchResultsQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetScreensQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetSeriesSearchResultsQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.OperationDataJsonSerializer
import com.squareup.moshi.Moshi
import graphql.core.model.AddToQueueResponse
import graphql.core.model.Config
import graphql.core.model.ConfigResponse
import graphql.core.model.DataSource
import graphql.core.model.ExistInQueueResponse
import graphql.core.model.Movie
import graphql.core.model.RemoveFromQueueResponse
import graphql.core.model.ScreenItem
import graphql.core.model.ScreensResponse
import graphql.core.model.SearchMoviesResponse
import graphql.core.model.SearchSeriesResponse
import graphql.core.model.Series
import org.koin.core.component.KoinComponent

class YogaService(
    private val apolloClient: ApolloContext,
    private val moshi: Moshi
) : KoinComponent {

    suspend fun getConfig(source: DataSource): Config? {
        val query = GetConfigQuery()
        val fetcher = source.toResponseFetcher()

        // Generated response data is written back to JSON and re-read with Moshi, so
        // ConfigResponse must mirror the JSON shape of GetConfigQuery's data. Null is returned
        // when the response has no data.
        val data = apolloClient.query(query, fetcher, true)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(ConfigResponse::class.java).fromJson(it)?.data?.config }

        return data
    }

    suspend fun addToQueue(contentId: String, contentType: String) {
        val mutation = AddToQueueMutation(contentType, Input.fromNullable(contentId))
        // The parsed result is thrown away and nothing is returned, so callers get no sign of
        // whether the add took effect.
        apolloClient.mutate(mutation)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(AddToQueueResponse::class.java).fromJson(it)?.data?.result }
    }

    suspend fun removeFromQueue(contentId: String, contentType: String) {
        val mutation = RemoveFromQueueMutation(contentType, Input.fromNullable(contentId))
        // As with addToQueue, the parsed result is discarded and nothing is returned.
        apolloClient.mutate(mutation)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(RemoveFromQueueResponse::class.java).fromJson(it)?.data?.result }
    }

    /**
     * Answers false when the response has no data or no parsed result, so callers cannot tell "not
     * in the queue" apart from "no answer".
     */
    suspend fun existInQueue(contentId: String, contentType: String): Boolean {
        val query = ExistsInQueueQuery(contentType, Input.fromNullable(contentId))
        return safeQuery(query)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(ExistInQueueResponse::class.java).fromJson(it)?.data?.result }
            ?: false
    }

    /**
     * Null items in the screen list are dropped, and a response with no data gives an empty list
     * rather than null.
     */
    suspend fun getScreens(id: String?, slug: String?): List<ScreenItem> {
        val query = GetScreensQuery(Input.fromNullable(id), Input.fromNullable(slug))
        return safeQuery(query)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(ScreensResponse::class.java).fromJson(it)?.data?.screens?.screenItems?.filterNotNull() }
            ?: emptyList()
    }

    /**
     * Null entries are dropped, and a response with no data gives an empty list.
     */
    suspend fun getSeriesSearchResults(title: String): List<Series> {
        val query = GetSeriesSearchResultsQuery(Input.fromNullable(title))
        return safeQuery(query)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(SearchSeriesResponse::class.java).fromJson(it)?.data?.searchSeries?.filterNotNull() }
            ?: emptyList()
    }

    suspend fun getMoviesSearchResults(title: String): List<Movie> {
        val query = GetMoviesSearchResultsQuery(Input.fromNullable(title))
        return safeQuery(query)
            .data
            ?.let { with(OperationDataJsonSerializer) { it.toJson() } }
            ?.let { moshi.adapter(SearchMoviesResponse::class.java).fromJson(it)?.data?.searchMovies?.filterNotNull() }
            ?: emptyList()
    }
}
