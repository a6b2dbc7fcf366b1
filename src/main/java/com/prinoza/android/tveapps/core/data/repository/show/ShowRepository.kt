/*
 * Loads show screens, series, seasons and episodes from YogaService and turns null results into
 * EmptyResponseException. The series, season and episode lookups each make two APOLLO_NETWORK_ONLY
 * calls, one for the item and one for its progresses, and discard their return values. They then
 * return the combined item from a CACHE_FIRST call. getAllShows follows the same pattern and also
 * keeps its screen list per slug in the shared IndexCache, guarded by that cache's mutex.
 */
package com.prinoza.android.tveapps.core.data.repository.show

import com.prinoza.android.tveapps.core.data.common.IndexCache
import com.prinoza.android.tveapps.core.domain.exception.EmptyResponseException
import graphql.core.YogaService
import graphql.core.model.DataSource.APOLLO_NETWORK_ONLY
import graphql.core.model.DataSource.CACHE_FIRST
import graphql.core.model.Episode
import graphql.core.model.ScreenItem
import graphql.core.model.Season
import graphql.core.model.Series
import graphql.core.model.Video
import kotlinx.coroutines.sync.withLock

class ShowRepository(
    private val yogaService: YogaService,
    private val indexCache: IndexCache
) {

    suspend fun getAllShows(slug: String): List<ScreenItem> {
        // Cache lookup and network refresh run under the shared cache lock
        indexCache.cacheMutex.withLock {
            // A missing or empty list counts as a miss, so a slug whose list came back empty is
            // fetched again on every call.
            if (!indexCache.cache[slug].isNullOrEmpty()) {
                return indexCache.cache[slug] ?: emptyList()
            }
            yogaService.getSeriesScreen(null, slug, APOLLO_NETWORK_ONLY)
            yogaService.getSeriesScreenProgresses(null, slug, APOLLO_NETWORK_ONLY)

            // The list is stored under the slug before the lock is released, so later callers with
            // the same slug get it without any network calls.
            return yogaService.getSeriesScreenAndProgress(null, slug, CACHE_FIRST)
                .also { indexCache.cache[slug] = it }
        }
    }

    suspend fun getSeries(id: String): Series {
        yogaService.getSeries(id, APOLLO_NETWORK_ONLY)
        yogaService.getSeriesProgresses(id, APOLLO_NETWORK_ONLY)

        // A null combined result becomes EmptyResponseException instead of a nullable return.
        return yogaService.getSeriesAndProgress(id, CACHE_FIRST) ?: throw EmptyResponseException()
    }

    suspend fun getSeriesContinueWatchVideo(seriesId: String): Video {
        return yogaService.getSeriesContinueWatchVideo(seriesId) ?: throw EmptyResponseException()
    }

    suspend fun getSeason(id: String): Season {
        yogaService.getSeason(id, APOLLO_NETWORK_ONLY)
        yogaService.getSeasonProgresses(id, APOLLO_NETWORK_ONLY)

        return yogaService.getSeasonAndProgress(id, CACHE_FIRST) ?: throw EmptyResponseException()
    }

    suspend fun getEpisode(episodeId: String): Episode {
        yogaService.getEpisodeById(episodeId, APOLLO_NETWORK_ONLY)
        yogaService.getEpisodeProgresses(episodeId, APOLLO_NETWORK_ONLY)
        return yogaService.getEpisodeAndProgress(episodeId, CACHE_FIRST) ?: throw EmptyResponseException()
    }

    suspend fun search(searchQuery: String): List<Series> {
        // Unlike the other lookups, the result list is passed through as returned, with no empty
        // check.
        return yogaService.getSeriesSearchResults(searchQuery)
    }

    suspend fun getSeriesIDBySlug(slug: String): String {
        return yogaService.getSeriesIDBySlug(slug) ?: throw EmptyResponseException()
    }

}
