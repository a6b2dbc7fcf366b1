package graphql.core

import com.brarelix.appsvcs.graphql.queries.shared.GetMyListQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetProgramByUriQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetUsersScreenItemsQuery
import com.brarelix.appsvcs.graphql.queries.shared.documentary.GetDocumentaryScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.documentary.GetDocumentaryScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.documentary.GetDocumentaryScreenQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesScreenAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesScreenProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesScreenQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.OperationDataJsonSerializer.serialize
import com.squareup.moshi.Moshi
import graphql.core.model.DataSource
import graphql.core.model.Program
import graphql.core.model.ProgramByUriResponse
import graphql.core.model.ScreenItem
import graphql.core.model.ScreensResponse
import org.koin.core.component.KoinComponent

// This file shows part of the YogaService class: the fetch functions for screens,
// series, documentaries and programs. Other members are declared in other parts.
// Used here, declared in other parts:
//   private suspend fun <D : Operation.Data, T, V : Operation.Variables> safeQuery(query: Query<D, T, V>, responseFetcher: ResponseFetcher?, addSignatureHeaders: Boolean): Response<T>
class YogaService : KoinComponent {

    private val moshi: Moshi

    suspend fun getMyList(slug: String?): List<ScreenItem> {
        // Input.fromNullable marks the variable as set, so a null slug is sent as an explicit null
        // rather than left out.
        val query = GetMyListQuery(Input.fromNullable(slug))
        // Missing data yields an empty list; an error inside safeQuery is not turned into an empty
        // list here.
        val data = safeQuery(query).data ?: return emptyList()
        // The Apollo data is turned into JSON and parsed again with Moshi, so ScreensResponse must
        // mirror the query's field names, starting from a "data" root.
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        // A null at any level gives an empty list, and null entries inside the list are dropped.
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    suspend fun getUsersScreenItems(slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetUsersScreenItemsQuery(Input.fromNullable(slug))
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher()).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // ===== SERIES SCREEN QUERIES =====

    suspend fun getSeriesScreen(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetSeriesScreenQuery(Input.fromNullable(id), Input.fromNullable(slug))
        // This request is sent without signature headers, and its DataSource picks the response
        // fetcher.
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher(), addSignatureHeaders = false).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    /**
     * The response is discarded, so the call is made only for what safeQuery does with it; callers
     * get no data and no sign of an empty result.
     */
    suspend fun getSeriesScreenProgresses(id: String?, slug: String?, source: DataSource) {
        val query = GetSeriesScreenProgressesQuery(Input.fromNullable(id), Input.fromNullable(slug))
        safeQuery(query, responseFetcher = source.toResponseFetcher())
    }

    suspend fun getSeriesScreenAndProgress(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetSeriesScreenAndProgressQuery(Input.fromNullable(id), Input.fromNullable(slug))
        // Unlike the series and documentary screen queries, this one leaves addSignatureHeaders at
        // safeQuery's default.
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher()).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // ===== DOCUMENTARY SCREEN QUERIES =====

    suspend fun getDocumentaryScreen(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetDocumentaryScreenQuery(Input.fromNullable(id), Input.fromNullable(slug))
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher(), addSignatureHeaders = false).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    /**
     * The response is discarded, so the call is made only for what safeQuery does with it; callers
     * get no data and no sign of an empty result.
     */
    suspend fun getDocumentaryScreenProgresses(id: String?, slug: String?, source: DataSource) {
        val query = GetDocumentaryScreenProgressesQuery(Input.fromNullable(id), Input.fromNullable(slug))
        safeQuery(query, responseFetcher = source.toResponseFetcher())
    }

    suspend fun getDocumentaryScreenAndProgress(id: String?, slug: String?, source: DataSource): List<ScreenItem> {
        val query = GetDocumentaryScreenAndProgressQuery(Input.fromNullable(id), Input.fromNullable(slug))
        val data = safeQuery(query, responseFetcher = source.toResponseFetcher(), addSignatureHeaders = false).data ?: return emptyList()
        val json = data.serialize()
        val wrapper = moshi.adapter(ScreensResponse::class.java).fromJson(json)
        return wrapper?.data?.screens?.screenItems?.filterNotNull() ?: emptyList()
    }

    // ===== PROGRAM QUERY =====

    suspend fun getProgramByUri(uri: String?): Program? {
        val query = GetProgramByUriQuery(Input.fromNullable(uri))
        // safeQuery's default fetcher and signature headers apply; missing data gives null rather
        // than an exception.
        val data = safeQuery(query).data ?: return null
        val json = data.serialize()
        val wrapper = moshi.adapter(ProgramByUriResponse::class.java).fromJson(json)
        return wrapper?.data?.programByUri
    }

}
