/*
 * Runs YogaService's content lookups (episodes, series, seasons, movies, specials, videos and
 * providers) against one fixed JSON data set handed to GraphQLTestServer, and reads the results
 * through its yoga property. The shared VIDEO object is embedded in episodes, series, seasons and
 * continue-watch entries. The progress map gives that video 50 percent, so tests can check that
 * progress reaches nested videos. Each test runs its suspend calls inside runBlocking.
 */
package graphql

import graphql.core.model.DataSource.APOLLO_NETWORK_ONLY
import graphql.core.model.DataSource.CACHE_FIRST
import graphql.core.model.VideoType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Video v1 lasts 1260 seconds, and the progress entry below puts it at 630, half way, which is why
 * the tests expect percentComplete 50.
 */
private const val VIDEO = """{"id": "v1", "title": "Pilot", "duration": 1260.0, "videoType": "EPISODE", "pplId": ["p1"], "isLongForm": true}"""

private val CONTENT = """{
  "episodes": [{"id": "e1", "title": "Pilot", "tvSeasonNumber": 1, "tvSeasonEpisodeNumber": 2,
    "series": {"id": "s1", "title": "The Show"}, "primaryVideo": $VIDEO}],
  "videos": [$VIDEO],
  "progress": {"v1": {"position": 630.0, "percentComplete": 50}},
  "series": [{"id": "s1", "slug": "the-show", "title": "The Show", "primaryVideo": $VIDEO},
    {"id": "s2", "slug": "other", "title": "Other"}],
  "seasons": [{"id": "se1", "title": "Season 1", "seasonNumber": 1,
    "episodes": [{"id": "e1", "title": "Pilot", "primaryVideo": $VIDEO}]}],
  "cPlayContinueWatchVideo": [{"seriesId": "s1", "video": $VIDEO}],
  "movies": [{"id": "m1", "slug": "big-movie", "title": "Big Movie", "genres": ["Drama"],
    "primaryVideo": {"id": "mv1", "title": "Big Movie", "videoType": "MOVIE", "duration": 5400.0}}],
  "specials": [{"id": "sp1", "slug": "gala", "title": "The Gala"}],
  "mvpd": [{"id": "p1", "title": "Provider One"}, {"id": "p2", "title": "Provider Two"}]
}"""

/** Content jobs of YogaService against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class YogaServiceContentTest : GraphQLTestServer(CONTENT) {

    @Test
    fun episodeComesWithProgressOnlyFromTheProgressQuery() = runBlocking {
        // The data holds progress for v1, yet this network read of the episode leaves
        // primaryVideo.progress null, so the first check expects none.
        val episode = yoga.getEpisodeById("e1", APOLLO_NETWORK_ONLY)!!
        assertEquals("Pilot", episode.title)
        assertEquals("The Show", episode.series?.title)
        assertNull(episode.primaryVideo?.progress)

        // The network progress query runs before the CACHE_FIRST read of episode and progress, and
        // the test expects that later read to carry 50 percent.
        yoga.getEpisodeProgresses("e1", APOLLO_NETWORK_ONLY)
        val withProgress = yoga.getEpisodeAndProgress("e1", CACHE_FIRST)!!
        assertEquals(50, withProgress.primaryVideo?.progress?.percentComplete)
    }

    @Test
    fun missingIdsGiveNullOrEmpty() = runBlocking {
        // Each lookup uses an id, slug or text absent from every collection: single lookups give
        // null, and a title search with no match gives an empty list rather than null.
        assertNull(yoga.getEpisodeById("nope", APOLLO_NETWORK_ONLY))
        assertNull(yoga.getSeries("nope", APOLLO_NETWORK_ONLY))
        assertNull(yoga.getMovieIdBySlug("nope"))
        assertNull(yoga.getSeriesContinueWatchVideo("nope"))
        assertEquals(emptyList<Any>(), yoga.getSeriesSearchResults("zzz"))
    }

    @Test
    fun seriesAndSeasons() = runBlocking {
        assertEquals("The Show", yoga.getSeries("s1", APOLLO_NETWORK_ONLY)?.title)
        assertEquals("s1", yoga.getSeriesIDBySlug("the-show"))
        // All series come back in the data's order, s1 then s2, including s2, which has no primary
        // video.
        assertEquals(listOf("s1", "s2"), yoga.getAllSeries().map { it.id })
        val season = yoga.getSeasonAndProgress("se1", CACHE_FIRST)!!
        assertEquals(listOf("e1"), season.episodes?.map { it?.id })
        // The season's episode embeds video v1, so its progress resolves from the same progress
        // map to 50.
        assertEquals(50, season.episodes?.first()?.primaryVideo?.progress?.percentComplete)
        assertEquals("v1", yoga.getSeriesContinueWatchVideo("s1")?.id)
    }

    @Test
    fun movie() = runBlocking {
        val movie = yoga.getMovieAndProgress("m1", CACHE_FIRST)!!
        assertEquals(listOf("Drama"), movie.genres)
        assertEquals(VideoType.MOVIE, movie.primaryVideo?.videoType)
        assertEquals("m1", yoga.getMovieIdBySlug("big-movie"))
        // The data holds a single movie, so the title list is just Big Movie.
        assertEquals(listOf("Big Movie"), yoga.getAllMovies().map { it.title })
    }

    @Test
    fun special() = runBlocking {
        assertEquals("The Gala", yoga.getSpecialById("sp1", APOLLO_NETWORK_ONLY)?.title)
        assertEquals("sp1", yoga.getSpecialIdBySlug("gala"))
        assertEquals(listOf("sp1"), yoga.getAllSpecials().map { it.id })
    }

    @Test
    fun videoById() = runBlocking {
        val video = yoga.getVideoById("v1")!!
        assertEquals(VideoType.EPISODE, video.videoType)
        // The duration is compared with zero tolerance, so 1260.0 must come through exactly.
        assertEquals(1260.0, video.duration!!, 0.0)
        assertEquals(listOf("p1"), video.pplId)
        assertTrue(video.isLongForm!!)
    }

    @Test
    fun mvpdList() = runBlocking {
        // Provider titles come back in the order the data lists them.
        assertEquals(listOf("Provider One", "Provider Two"), yoga.getMvpdList().map { it.title })
    }
}
