/*
 * Runs ShowRepository, taken from the App's Koin, against a GraphQL test server loaded with the
 * SHOWS document. The tests check the all-shows list, lookups by id and by slug, and the error for
 * ids the server lacks. The repository is fetched lazily, so Koin is read only inside a test.
 */
package com.prinoza.android.tveapps.core.data

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.exception.EmptyResponseException
import graphql.core.model.ListScreenItem
import graphql.core.model.ListSeriesItem
import graphql.GraphQLTestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

private const val SHOWS = """{
  "screens": [{"id": "sc1", "slug": "all-shows", "title": "Shows", "screenItems": [
    {"__typename": "List", "listId": "l1", "display_title": "All Shows", "slug": "all",
      "items": [{"__typename": "ListSeriesItem", "id": "i1", "doc": {"id": "s1", "title": "The Show"}},
        {"__typename": "ListSeriesItem", "id": "i2", "doc": {"id": "s2", "title": "Other Drama"}}]}]}],
  "series": [{"id": "s1", "slug": "the-show", "title": "The Show"}],
  "episodes": [{"id": "e1", "title": "Pilot"}]
}"""

/** ShowRepository from the app's Koin, over YogaService and the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShowRepositoryTest : GraphQLTestServer(SHOWS) {

    private val repository: ShowRepository by lazy { GlobalContext.get().get() }

    @Test
    fun allShowsComeFromTheServerOnceThenFromTheCache() = runBlocking {
        val shows = repository.getAllShows("all-shows")
        val list = shows.single() as ListScreenItem
        // The single screen item is the List, and its two series items keep the document's order.
        assertEquals(listOf("The Show", "Other Drama"), list.items!!.map { (it as ListSeriesItem).doc?.title })

        server.stop()
        // With the server gone, a fresh repository still answers from the app's shared cache.
        assertSame(shows, GlobalContext.get().get<ShowRepository>().getAllShows("all-shows"))
    }

    @Test
    fun seriesAndEpisodesByIdAndTheirAbsence() = runBlocking<Unit> {
        assertEquals("The Show", repository.getSeries("s1").title)
        assertEquals("s1", repository.getSeriesIDBySlug("the-show"))
        assertEquals("Pilot", repository.getEpisode("e1").title)
        // runBlocking is nested because assertThrows takes a plain lambda, not a suspend one. An
        // id absent from the server throws EmptyResponseException for episodes and series alike.
        assertThrows(EmptyResponseException::class.java) { runBlocking { repository.getEpisode("missing") } }
        assertThrows(EmptyResponseException::class.java) { runBlocking { repository.getSeries("missing") } }
    }
}
