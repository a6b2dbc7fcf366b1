package graphql.core

import com.brarelix.appsvcs.graphql.queries.shared.GetAllSeriesQuery
import com.brarelix.appsvcs.graphql.queries.shared.GetCPlayContinueWatchVideoQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeasonAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeasonProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeasonQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesAndProgressQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesIDBySlugQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesProgressesQuery
import com.brarelix.appsvcs.graphql.queries.shared.series.GetSeriesQuery
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationDataJsonSerializer.serialize
import com.squareup.moshi.Moshi
import graphql.core.model.AllSeriesResponse
import graphql.core.model.DataSource
import graphql.core.model.ProgressResponse
import graphql.core.model.Season
import graphql.core.model.SeasonResponse
import graphql.core.model.Series
import graphql.core.model.SeriesResponse
import graphql.core.model.Video
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Moshi is resolved from Koin when the service is constructed, so a Moshi definition must be
 * registered before this class is created.
 */
class YogaService : KoinComponent {
    private val moshi: Moshi = get()

    suspend fun getAllSeries(): List<Series> {
        val query = GetAllSeriesQuery()
        val response = safeQuery<GetAllSeriesQuery.Data, GetAllSeriesQuery.Data, Operation.Variables>(
            query = query
        )
        // Apollo's typed data is serialized back to JSON and re-read with Moshi, so
        // AllSeriesResponse must mirror the query's JSON shape. Null entries are dropped, and
        // missing data or a null parse gives an empty list rather than null. Moshi throws on
        // malformed or mismatched JSON, and nothing here catches that.
        return response.data?.let { allSeriesData ->
            moshi.adapter(AllSeriesResponse::class.java)
                .fromJson(allSeriesData.serialize())
                ?.data?.allSeries?.filterNotNull()
        } ?: emptyList()
    }

    suspend fun getSeries(
        id: String,
        source: DataSource
    ): Series? {
        val query = GetSeriesQuery(id)
        // Signature headers are turned off here and in getSeason; the other queries leave
        // safeQuery's default.
        val response = safeQuery<GetSeriesQuery.Data, GetSeriesQuery.Data, GetSeriesQuery.Variables>(
            query = query,
            responseFetcher = source.toResponseFetcher(),
            addSignatureHeaders = false
        )
        return response.data?.let { seriesData ->
            moshi.adapter(SeriesResponse::class.java)
                .fromJson(seriesData.serialize())
                ?.let {
                    // This is a non-local return from getSeries. A null from fromJson falls
                    // through the outer let and also yields null.
                    return it.data?.series
                }
        }
    }

    suspend fun getSeriesProgresses(
        id: String,
        source: DataSource
    ) {
        val query = GetSeriesProgressesQuery(id)
        // Nothing is returned, so callers get only what safeQuery itself does with the response.
        safeQuery<GetSeriesProgressesQuery.Data, GetSeriesProgressesQuery.Data, GetSeriesProgressesQuery.Variables>(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
    }

    suspend fun getSeriesAndProgress(
        id: String,
        source: DataSource
    ): Series? {
        val query = GetSeriesAndProgressQuery(id)
        val response = safeQuery<GetSeriesAndProgressQuery.Data, GetSeriesAndProgressQuery.Data, GetSeriesAndProgressQuery.Variables>(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
        return response.data?.let { seriesAndProgressData ->
            moshi.adapter(SeriesResponse::class.java)
                .fromJson(seriesAndProgressData.serialize())
                ?.let {
                    return it.data?.series
                }
        }
    }

    suspend fun getSeriesIDBySlug(
        slug: String,
    ): String? {
        val query = GetSeriesIDBySlugQuery(
            slug = slug
        )
        val response = safeQuery<GetSeriesIDBySlugQuery.Data, GetSeriesIDBySlugQuery.Data, GetSeriesIDBySlugQuery.Variables>(
            query = query
        )
        // The slug query is parsed with SeriesResponse, so its JSON must nest the id under
        // data.series.
        return response.data?.let { seriesIDBySlugData ->
            moshi.adapter(SeriesResponse::class.java)
                .fromJson(seriesIDBySlugData.serialize())
                ?.let {
                    return it.data?.series?.id
                }
        }
    }

    suspend fun getSeriesContinueWatchVideo(
        seriesId: String
    ): Video? {
        val query =
            GetCPlayContinueWatchVideoQuery(
                seriesId = seriesId
            )
        // Without a responseFetcher this uses safeQuery's default fetch behaviour, unlike the
        // DataSource-driven calls.
        val response = this.safeQuery<GetCPlayContinueWatchVideoQuery.Data, GetCPlayContinueWatchVideoQuery.Data, GetCPlayContinueWatchVideoQuery.Variables>(
            query = query
        )
        return response.data?.let {
            // A missing continue-watch entry or video gives null rather than an error.
            moshi.adapter(ProgressResponse::class.java)
                .fromJson(it.serialize())
                ?.let { progressResponse ->
                    progressResponse.data?.cPlayContinueWatchVideo?.video
                }
        }
    }

    suspend fun getSeason(
        id: String,
        source: DataSource
    ): Season? {
        val query = GetSeasonQuery(id)
        val response = safeQuery<GetSeasonQuery.Data, GetSeasonQuery.Data, GetSeasonQuery.Variables>(
            query = query,
            responseFetcher = source.toResponseFetcher(),
            addSignatureHeaders = false
        )
        return response.data?.let { seasonData ->
            moshi.adapter(SeasonResponse::class.java)
                .fromJson(seasonData.serialize())
                ?.let {
                    // This is a non-local return from getSeason, as in getSeries.
                    return it.data?.season
                }
        }
    }

    suspend fun getSeasonProgresses(
        id: String,
        source: DataSource
    ) {
        val query = GetSeasonProgressesQuery(id)
        safeQuery<GetSeasonProgressesQuery.Data, GetSeasonProgressesQuery.Data, GetSeasonProgressesQuery.Variables>(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
    }

    suspend fun getSeasonAndProgress(
        id: String,
        source: DataSource
    ): Season? {
        val query = GetSeasonAndProgressQuery(id)
        val response = safeQuery<GetSeasonAndProgressQuery.Data, GetSeasonAndProgressQuery.Data, GetSeasonAndProgressQuery.Variables>(
            query = query,
            responseFetcher = source.toResponseFetcher()
        )
        return response.data?.let { seasonAndProgressData ->
            moshi.adapter(SeasonResponse::class.java)
                .fromJson(seasonAndProgressData.serialize())
                ?.let {
                    return it.data?.season
                }
        }
    }
}
