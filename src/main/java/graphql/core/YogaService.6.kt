package graphql.core

import com.brarelix.appsvcs.graphql.mutations.shared.GenerateMetadataTokenMutation
import com.brarelix.appsvcs.graphql.queries.shared.RetrieveMetadataByTokenQuery
import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.home.GetHomeScreenQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.movies.GetMovieScreenQuery
import com.brarelix.appsvcs.graphql.queries.svod.GetTopicQuery
import com.brarelix.appsvcs.graphql.type.SSAMetadataInput
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.OperationDataJsonSerializer.serialize
import com.squareup.moshi.Moshi
import graphql.core.mapper.HomeQueryMapper
import graphql.core.model.DataSource
import graphql.core.model.ProfileAuthMetadata
import graphql.core.model.SSAMetadata
import graphql.core.model.ScreenItem
import graphql.core.model.ScreensResponse
import graphql.core.model.TopicResponse
import graphql.core.model.Topic
import graphql.core.model.UserInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Wraps the Apollo operations and maps their responses into app models. Failures surface as null
 * or an empty list.
 */
class YogaService(
    private val apolloClient: ApolloContext,
    private val moshi: Moshi
) : KoinComponent {

    suspend fun generateSsaToken(params: UserInfo): String? {
        val metadata = SSAMetadataInput(
            isOptIn = Input.fromNullable(true),
            userId = Input.fromNullable(params.uid),
            deviceType = Input.fromNullable(params.deviceType),
            signature = Input.fromNullable(params.signature),
            signatureTimestamp = Input.fromNullable(params.signatureTimestamp),
            deviceId = Input.fromNullable("${params.userName}:${params.email}"),
        )
        // Returns null when the mutation returns no data or no token.
        return apolloClient
            .mutate(GenerateMetadataTokenMutation(Input.fromNullable(metadata)))
            .data
            ?.generateMetadataToken
    }

    suspend fun retrieveSsaMetadataByToken(
        token: String,
        dataSource: DataSource = DataSource.NETWORK_ONLY
    ): SSAMetadata? {
        val query = RetrieveMetadataByTokenQuery(token = Input.fromNullable(token))
        // Serializes the Apollo data back to JSON and re-parses it with Moshi into the app's own
        // model. Returns null when the response has no data or the parse yields nothing.
        return safeQuery(query, dataSource.toResponseFetcher())
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ProfileAuthMetadata::class.java).fromJson(it) }
            ?.data?.retrieveMetadataByToken
    }

    suspend fun getTopicDetails(id: String): Topic? {
        val query = GetTopicQuery(id)
        return safeQuery(query)
            .data
            ?.let { it.serialize() }
            ?.let { moshi.adapter(TopicResponse::class.java).fromJson(it) }
            ?.data?.topic
    }

    suspend fun getMovieScreen(
        slug: String,
        network: String,
        source: DataSource
    ): List<ScreenItem> {
        val query = GetMovieScreenQuery(
            Input.fromNullable(null),
            Input.fromNullable(slug),
            Input.fromNullable(network),
        )
        val response = safeQuery(query, source.toResponseFetcher(), false).data
        // Null entries are dropped, and a missing link anywhere in the chain gives an empty list
        // instead of null.
        return response
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ScreensResponse::class.java).fromJson(it) }
            ?.data
            ?.screens
            ?.screenItems
            ?.filterNotNull()
            ?: emptyList()
    }

    suspend fun getMovieScreenProgresses(
        slug: String,
        network: String,
        source: DataSource
    ) {
        val query = GetMovieScreenProgressesQuery(
            Input.fromNullable(null),
            Input.fromNullable(slug),
            Input.fromNullable(network),
        )
        // The response is discarded, so the only effect here is running the query itself.
        safeQuery(query, source.toResponseFetcher())
    }

    suspend fun getMovieScreenAndProgress(
        slug: String,
        network: String,
        source: DataSource
    ): List<ScreenItem> {
        val query = GetMovieScreenAndProgressQuery(
            Input.fromNullable(null),
            Input.fromNullable(slug),
            Input.fromNullable(network),
        )
        val response = safeQuery(query, source.toResponseFetcher()).data
        return response
            ?.let { it.serialize() }
            ?.let { moshi.adapter(ScreensResponse::class.java).fromJson(it) }
            ?.data
            ?.screens
            ?.screenItems
            ?.filterNotNull()
            ?: emptyList()
    }


    suspend fun getHomeScreen(
        slug: String,
        source: DataSource
    ) {
        val query = GetHomeScreenQuery(slug = Input.fromNullable(slug))
        safeQuery(query, source.toResponseFetcher(), false)
    }

    suspend fun getHomeScreenProgresses(
        slug: String,
        source: DataSource
    ) {
        val query = GetHomeScreenProgressesQuery(slug = Input.fromNullable(slug))
        // The response is discarded, so the only effect here is running the query itself.
        safeQuery(query, source.toResponseFetcher())
    }

    suspend fun getHomeScreenAndProgress(
        slug: String,
        source: DataSource
    ): List<ScreenItem> {
        val query = GetHomeScreenAndProgressQuery(slug = Input.fromNullable(slug))
        val result = safeQuery(query, source.toResponseFetcher(), false)

        return result.data?.let { data ->
            val mapper: HomeQueryMapper = get()
            mapper.invoke(data)
        } ?: emptyList()
    }

}
