package graphql.core

import com.brarelix.appsvcs.graphql.mutations.shared.NewslettersSubscribeMutation
import com.brarelix.appsvcs.graphql.queries.avod.AllNewslettersQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetHubScreenQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetMetaTokenQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetRecommendationsQuery
import com.brarelix.appsvcs.graphql.type.NewsletterMutationSubscribe_Params
import com.brarelix.appsvcs.graphql.type.NewsletterMutation_Data
import com.brarelix.appsvcs.graphql.type.NewsletterMutation_Event
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationDataJsonSerializer.serialize
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.fetcher.ResponseFetcher
import com.squareup.moshi.Moshi
import graphql.core.model.AllNewslettersQueryResponse
import graphql.core.model.NewsletterEntry
import graphql.core.model.NewsletterMutationResponse
import graphql.core.model.NewsletterMutationSubscribe
import graphql.core.model.ScreenItem
import graphql.core.model.ScreensItems
import graphql.core.model.ScreensResponse
import org.koin.core.component.KoinComponent

/**
 * Runs GraphQL operations through the Apollo context and maps the results into local models.
 * Missing data becomes null or an empty list.
 */
class YogaService(
    private val apolloClient: ApolloContext,
    private val moshi: Moshi
) : KoinComponent {

    suspend fun subscribeNewsletters(
        email: String,
        lid: String?,
        location: String?,
        platform: String?,
        tactic: String?,
        source: String?
    ): NewsletterMutationSubscribe? {
        val mutationClient = NewslettersSubscribeMutation(
            params = Input.fromNullable(
                NewsletterMutationSubscribe_Params(
                    email = email,
                    lids = listOf(lid),
                    data = Input.fromNullable(
                        NewsletterMutation_Data(
                            location = Input.fromNullable(location),
                            platform = Input.fromNullable(platform),
                            tactic = Input.fromNullable(tactic)
                        )
                    ),
                    event = Input.fromNullable(
                        NewsletterMutation_Event(
                            source = Input.fromNullable(source)
                        )
                    )
                )
            )
        )

        // The mutation calls mutate directly rather than going through safeQuery, so no fetcher or
        // header flag is passed.
        val queryResultDto = apolloClient.mutate(mutationClient)
        // The generated data is serialized back to JSON and parsed by Moshi into the local model
        // types. When the response has no data, this returns null instead of throwing.
        val data = queryResultDto.data as Operation.Data? ?: return null
        val jsonString = data.serialize()
        val result = moshi.adapter(NewsletterMutationResponse::class.java).fromJson(jsonString)
        return result?.data?.newsletters?.subscribe
    }

    suspend fun getNewsletters(page: Int, size: Int): List<NewsletterEntry> {
        val query = AllNewslettersQuery(
            first = Input.fromNullable(size),
            skip = Input.fromNullable(page * size)
        )
        // Only this query turns off signature headers; the others keep the default of adding them.
        val queryResultDto = safeQuery(query, addSignatureHeaders = false)
        val data = queryResultDto.data as Operation.Data? ?: return emptyList()
        val jsonString = data.serialize()
        val result = moshi.adapter(AllNewslettersQueryResponse::class.java).fromJson(jsonString)
        return result?.data?.newsletters?.list ?: emptyList()
    }

    suspend fun getHub(hubId: String?): ScreensItems? {
        val query = GetHubScreenQuery(hubId)
        val queryResultDto = safeQuery(query)
        val data = queryResultDto.data as Operation.Data? ?: return null
        val jsonString = data.serialize()
        val result = moshi.adapter(ScreensResponse::class.java).fromJson(jsonString)
        return result?.data?.screens
    }

    suspend fun getMetaToken(videoId: String?): String? {
        val query = GetMetaTokenQuery(
            videoId = videoId
        )
        val queryResultDto = safeQuery(query)

        // The token is read straight from the generated data, with no Moshi round trip.
        return queryResultDto.data?.videoMetaToken
    }

    suspend fun getRecommendations(slug: String?): List<ScreenItem> {
        val query = GetRecommendationsQuery(slug = Input.fromNullable(slug))
        val queryResultDto = safeQuery(query, addSignatureHeaders = true)
        val data = queryResultDto.data as Operation.Data? ?: return emptyList()
        val jsonString = data.serialize()

        val result = moshi.adapter(ScreensResponse::class.java).fromJson(jsonString)
        // Null screen items are dropped, so the returned list holds only present entries.
        return result?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // Signature headers are added unless a caller opts out.
    private suspend fun <D : Operation.Data, T, V : Operation.Variables> safeQuery(
        query: Query<D, T, V>,
        responseFetcher: ResponseFetcher = NetworkOnlyFetcher(),
        addSignatureHeaders: Boolean = true
    ): Response<T> {
        return apolloClient.query(query, responseFetcher, addSignatureHeaders)
    }

}
