package graphql.core

import com.brarelix.appsvcs.graphql.mutations.shared.GenerateRegCodeMutation
import com.brarelix.appsvcs.graphql.queries.shared.GetSpecialsSearchResultsQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetYouMayAlsoLikeByQuery
import com.brarelix.appsvcs.graphql.queries.shared.PlaylistQuery
import com.brarelix.appsvcs.graphql.queries.shared.UpNextRecommendationsQuery
import com.brarelix.appsvcs.graphql.queries.shared.ValidateRegCodeQuery
import com.brarelix.appsvcs.graphql.queries.svod.GetTopicsSearchResultsQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.OperationDataJsonSerializer.serialize
import com.squareup.moshi.Moshi
import graphql.core.model.InsightsYouMayAlsoLike
import graphql.core.model.InsightsYouMayAlsoLikeResponse
import graphql.core.model.PlaylistData
import graphql.core.model.PlaylistResponse
import graphql.core.model.ProfileAuthUserInfo
import graphql.core.model.SearchSpecialsResponse
import graphql.core.model.SearchTopicsResponse
import graphql.core.model.Special
import graphql.core.model.Topic
import graphql.core.model.UserInfo
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Both dependencies are resolved from Koin when the service is constructed, so creating it before
 * they are registered throws.
 */
class YogaService : KoinComponent {
    private val apolloClient: ApolloContext = get()
    private val moshi: Moshi = get()

    /**
     *  Calls the backend GraphqlService and returns the Specials Search Results
     **/
    suspend fun getSpecialsSearchResults(title: String?): List<Special> {
        // fromNullable marks the variable as set, so a null title is sent as an explicit null
        // rather than omitted.
        val specialsSearchQuery = GetSpecialsSearchResultsQuery(Input.fromNullable(title))

        val response = safeQuery(specialsSearchQuery)
        val data = response.data
        if (data != null) {
            // Generated Apollo data is written back to JSON and re-read with Moshi so callers get
            // the hand-written models. Each model reads its fields under `data`, so its shape must
            // mirror the serialized operation.
            val jsonResponse = data.serialize()

            val searchSpecialsResponseAdapter = moshi.adapter(SearchSpecialsResponse::class.java)

            val specialsResponse = searchSpecialsResponseAdapter.fromJson(jsonResponse)

            if (specialsResponse != null) {
                // Null entries are dropped, and a missing list at any level yields an empty list.
                return specialsResponse.data?.searchSpecials?.filterNotNull()
                    ?: listOf()
            }

            return listOf()
        }

        // Missing data and no matches both return an empty list, so callers cannot tell them
        // apart.
        return listOf()
    }

    /**
     *  Calls the backend GraphqlService and returns the Topics Search Results
     **/
    suspend fun getTopicsSearchResults(keyword: String?): List<Topic> {
        val topicsSearchQuery = GetTopicsSearchResultsQuery(Input.fromNullable(keyword))

        val response = safeQuery(topicsSearchQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val searchTopicsResponseAdapter = moshi.adapter(SearchTopicsResponse::class.java)

            val topicsResponse = searchTopicsResponseAdapter.fromJson(jsonResponse)

            if (topicsResponse != null) {
                return topicsResponse.data?.searchTopics?.filterNotNull()
                    ?: listOf()
            }

            return listOf()
        }

        return listOf()
    }

    /**
     *  Calls the backend GraphqlService and returns Insights You May Also Like based on content type
     **/
    suspend fun getInsightsYouMayAlsoLike(contentType: String?): InsightsYouMayAlsoLike? {
        val playlistRecommendations = GetYouMayAlsoLikeByQuery(Input.fromNullable(contentType))

        val response = safeQuery(playlistRecommendations)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val insightsYouMayAlsoLikeByTypeRecsAdapter = moshi.adapter(InsightsYouMayAlsoLikeResponse::class.java)

            val insightsYouMayAlsoLikeByTypeRecs = insightsYouMayAlsoLikeByTypeRecsAdapter.fromJson(jsonResponse)

            if (insightsYouMayAlsoLikeByTypeRecs != null) {
                // Null when the parse fails, the response has no data, or the field is absent.
                return insightsYouMayAlsoLikeByTypeRecs.data?.insightsYouMayAlsoLikeByTypeRecs
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and returns the playlist data for a playlist id
     **/
    suspend fun getPlaylistById(id: String?): PlaylistData? {
        val playlistQuery = PlaylistQuery(Input.fromNullable(id))

        val response = safeQuery(playlistQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val playlistResponseAdapter = moshi.adapter(PlaylistResponse::class.java)

            val videoResponse = playlistResponseAdapter.fromJson(jsonResponse)

            if (videoResponse != null) {
                return videoResponse.data?.list
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and returns the playlist data for a playlist slug
     **/
    @Throws(IOException::class)
    suspend fun getPlaylistBySlug(slug: String?): PlaylistData? {
        // Only the slug is passed by name, so the id variable keeps the query's default.
        val playlistQuery = PlaylistQuery(slug = Input.fromNullable(slug))

        val response = safeQuery(playlistQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val playlistResponseAdapter = moshi.adapter(PlaylistResponse::class.java)

            val videoResponse = playlistResponseAdapter.fromJson(jsonResponse)

            if (videoResponse != null) {
                return videoResponse.data?.list
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and returns the up next recommendations as playlist data
     **/
    @Throws(IOException::class)
    suspend fun getUpNextRecommendations(slug: String?): PlaylistData? {
        // The slug given here is sent as the query's first positional variable.
        val playlistQuery = UpNextRecommendationsQuery(Input.fromNullable(slug))

        val response = safeQuery(playlistQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val playlistResponseAdapter = moshi.adapter(PlaylistResponse::class.java)

            val videoResponse = playlistResponseAdapter.fromJson(jsonResponse)

            if (videoResponse != null) {
                return videoResponse.data?.list
            }

            return null
        }

        return null
    }

    /**
     *  Calls the backend GraphqlService and generates a registration code, or returns an empty string
     **/
    suspend fun generateSsaRegCode(): String {
        val generateRegCode = GenerateRegCodeMutation()

        // This goes through mutate directly rather than safeQuery, unlike every other call here.
        val response = apolloClient.mutate(generateRegCode)
        if (response.data != null) {
            // An empty string, never null, stands for "no code". Callers should test for
            // emptiness.
            return response.data?.generateRegCode?.regcode ?: ""
        }

        return ""
    }

    /**
     * Returns the user for an accepted registration code, or null when the response carries no
     * data or no authenticated user.
     */
    suspend fun validateSsaRegCode(regCode: String?): UserInfo? {
        val ssaQuery = ValidateRegCodeQuery(Input.fromNullable(regCode))

        val response = safeQuery(ssaQuery)
        val data = response.data
        if (data != null) {
            val jsonResponse = data.serialize()

            val profileAuthUserInfoAdapter = moshi.adapter(ProfileAuthUserInfo::class.java)

            // Convert the data generated through the GraphQL query into something useable
            val profileAuthUserInfo = profileAuthUserInfoAdapter.fromJson(jsonResponse)

            if (profileAuthUserInfo != null) {
                return profileAuthUserInfo.data?.authenticateRegCode
            }

            return null
        }

        return null
    }

}
