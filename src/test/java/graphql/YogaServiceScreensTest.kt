/*
 * Drives YogaService's screen, hub, search, playlist, reg-code, newsletter, queue, config and
 * meta-token calls against one JSON data set through GraphQLTestServer. The home screen holds six
 * items, each tagged by __typename, so the tests can check that every kind maps to its own model
 * class at its own position. Queue entries, reg codes and tokens made by one call are read back by
 * later calls in the same test, so those steps depend on their order.
 */
package graphql

import graphql.core.model.DataSource
import graphql.core.model.DocStreamingRibbonType
import graphql.core.model.DynamicSectionLeavingSoon
import graphql.core.model.DynamicSectionRecentlyAdded
import graphql.core.model.Episode
import graphql.core.model.FeatureType
import graphql.core.model.ListFeatureItem
import graphql.core.model.ListMovieItem
import graphql.core.model.ListScreenItem
import graphql.core.model.ListSeriesItem
import graphql.core.model.ListTopicItem
import graphql.core.model.LocationsScreenItem
import graphql.core.model.Movie
import graphql.core.model.MyListScreenItem
import graphql.core.model.Special
import graphql.core.model.StreamingRibbon
import graphql.core.model.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The only progress entry is for mv1, the primary video of the movie inside the first list, so
 * that movie alone shows 10 percent.
 */
private val SCREENS = """{
  "screens": [{"id": "h1", "slug": "home", "title": "Home", "screenItems": [
    {"__typename": "List", "listId": "l1", "display_title": "Top Picks", "slug": "top-picks", "subtitle": "For you",
      "sponsorLogo": {"img": "logo.png", "text": "Sponsor"},
      "items": [{"__typename": "ListMovieItem", "id": "i1", "doc": {"id": "m1", "title": "Big Movie", "primaryVideo": {"id": "mv1"}}},
        {"__typename": "ListSeriesItem", "id": "i2", "doc": {"id": "s1", "title": "The Show"}}]},
    {"__typename": "List", "listId": "l2", "slug": "ribbon", "items": [{"__typename": "ListFeatureItem", "id": "i3",
      "doc": {"id": "f1", "title": "Watch now", "feature_type": "streaming_ribbon", "featureDetail": {
        "__typename": "FeatureStreamingRibbon", "text": "Now on", "image_url": "wide.png", "mobile_image_url": "small.png",
        "doc": {"__typename": "Series", "id": "s1", "slug": "the-show", "title": "The Show"}}}}]},
    {"__typename": "DynamicSectionRecentlyAdded", "items": [{"__typename": "Episode", "id": "e1", "title": "Pilot"},
      {"__typename": "Movie", "id": "m1", "title": "Big Movie"}]},
    {"__typename": "DynamicSectionLeavingSoon", "items": [{"__typename": "Special", "id": "sp1", "title": "The Gala"}]},
    {"__typename": "DynamicSectionMyList", "items": []},
    {"__typename": "Locations", "locationId": "loc1", "title": "Near you", "slug": "near", "location": {"id": "L1",
      "lists": {"id": "LL1", "display_title": "Local", "title": "local",
        "items": [{"__typename": "ListTopicItem", "id": "i4", "doc": {"id": "t1", "title": "Parks"}}]}}}
  ]}],
  "progress": {"mv1": {"position": 540.0, "percentComplete": 10}},
  "movies": [{"id": "m1", "title": "Big Movie"}, {"id": "m2", "title": "Small Film"}, {"id": "m3", "title": "Bigger Movie"}],
  "series": [{"id": "s1", "title": "The Show"}, {"id": "s2", "title": "Other Drama"}],
  "topics": [{"id": "t1", "title": "Parks"}, {"id": "t2", "title": "Rivers"}],
  "lists": [{"id": "pl1", "slug": "picks", "display_title": "Editor Picks", "sponsorLogo": {"img": "s.png", "text": "By"},
    "items": [{"__typename": "ListMovieItem", "id": "i5", "doc": {"id": "m2", "title": "Small Film"}}]}],
  "regCodeUser": {"uid": "u1", "userName": "ann", "email": "ann@example.org", "deviceType": "tv"},
  "newsletters": [{"id": "n1", "lid": "daily", "title": "Daily"}, {"id": "n2", "lid": "weekly", "title": "Weekly"},
    {"id": "n3", "lid": "monthly", "title": "Monthly"}],
  "config": {"brand": {"monthlyInAppPurchaseProductId": "month", "screens": {
    "chooseAPlan": {"monthlyPlanPriceText": "4.99"}, "roadblock": {"headerText": "Join"}}},
    "vendor": {"argus": {"enabled": true, "url": "https://argus.example.org"}}},
  "metaTokens": {"v1": "meta-1"}
}"""

/** Screens, search, playlists, SSA, newsletters, config and my-list jobs of YogaService against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class YogaServiceScreensTest : GraphQLTestServer(SCREENS) {

    @Test
    fun homeScreenIsMappedByHomeQueryMapper() = runBlocking {
        // Feed positions follow screenItems in the data: 0 and 1 are lists, 2 recently added, 3
        // leaving soon, 4 my list, 5 locations.
        val feed = yoga.getHomeScreenAndProgress("home", DataSource.NETWORK_ONLY)
        assertEquals(6, feed.size)

        val list = feed[0] as ListScreenItem
        assertEquals("top-picks", list.slug)
        assertEquals("For you", list.subtitle)
        assertEquals("logo.png", list.sponsorLogo?.img)
        val movie = (list.items!![0] as ListMovieItem).doc
        assertEquals("Big Movie", movie?.title)
        // Progress is joined onto a movie nested inside a list item too: mv1 maps to
        // percentComplete 10.
        assertEquals(10, movie?.primaryVideo?.progress?.percentComplete)
        assertEquals("The Show", (list.items!![1] as ListSeriesItem).doc?.title)

        val feature = ((feed[1] as ListScreenItem).items!!.single() as ListFeatureItem).doc!!
        // The string streaming_ribbon must become FeatureType.STREAMING_RIBBON, and the detail
        // tagged FeatureStreamingRibbon must become a StreamingRibbon carrying both image URLs.
        assertEquals(FeatureType.STREAMING_RIBBON, feature.featureTypeEnum)
        val ribbon = feature.featureDetail as StreamingRibbon
        assertEquals("wide.png", ribbon.imageUrl)
        assertEquals("small.png", ribbon.mobileImageUrl)
        // The ribbon doc is tagged Series, so it must map to the SeriesRibbon case.
        assertEquals("s1", (ribbon.doc as DocStreamingRibbonType.SeriesRibbon).id)

        val recent = (feed[2] as DynamicSectionRecentlyAdded).items!!
        assertEquals("Pilot", (recent[0] as Episode).title)
        assertEquals("Big Movie", (recent[1] as Movie).title)
        assertEquals("The Gala", ((feed[3] as DynamicSectionLeavingSoon).items!!.single() as Special).title)
        // The my-list section has an empty items array, so only its type is checked.
        assertTrue(feed[4] is MyListScreenItem)
        val locations = feed[5] as LocationsScreenItem
        assertEquals("Parks", (locations.location?.lists?.items?.single() as ListTopicItem).doc?.title)

        // A slug with no screen gives an empty feed rather than null.
        assertEquals(emptyList<Any>(), yoga.getHomeScreenAndProgress("none", DataSource.NETWORK_ONLY))
    }

    @Test
    fun screensReadByMoshiKeepTheSectionKinds() = runBlocking {
        // getHub finds the screen by id h1 rather than by slug, and must keep the same section
        // kinds at the same positions as the home feed.
        val items = yoga.getHub("h1")?.screenItems!!
        assertEquals("top-picks", (items[0] as ListScreenItem).slug)
        assertTrue(items[2] is DynamicSectionRecentlyAdded)
        assertEquals("The Gala", ((items[3] as DynamicSectionLeavingSoon).items!!.single() as Special).title)
        assertEquals(6, yoga.getScreens(null, "home").size)
    }

    @Test
    fun searchReturnsOnlyMatchingTitles() = runBlocking {
        // Search keeps entries whose title contains the text in any case: big matches Big Movie
        // and Bigger Movie but not Small Film, and drama matches only Other Drama.
        assertEquals(listOf("m1", "m3"), yoga.getMoviesSearchResults("big").map { it.id })
        assertEquals(listOf("s2"), yoga.getSeriesSearchResults("drama").map { it.id })
        assertEquals(listOf("t2"), yoga.getTopicsSearchResults("river").map { it.id })
        // The data has no specials collection, so this search is empty even though The Gala
        // appears inside the screen sections.
        assertEquals(emptyList<Any>(), yoga.getSpecialsSearchResults("gala"))
    }

    @Test
    fun playlistBySlug() = runBlocking {
        val playlist = yoga.getPlaylistBySlug("picks")!!
        assertEquals("Editor Picks", playlist.displayTitle)
        assertEquals("s.png", playlist.sponsorLogo?.img)
        assertEquals("Small Film", (playlist.items!!.single() as ListMovieItem).doc?.title)
        // The same playlist is also found by its id, while an unknown slug gives null.
        assertEquals("picks", yoga.getPlaylistById("pl1")?.slug)
        assertNull(yoga.getPlaylistBySlug("missing"))
    }

    @Test
    fun regCodeIsGeneratedThenValidated() = runBlocking {
        val code = yoga.generateSsaRegCode()
        assertTrue(code.isNotEmpty())
        assertEquals("u1", yoga.validateSsaRegCode(code)?.uid)
        assertNull(yoga.validateSsaRegCode("WRONG"))

        val token = yoga.generateSsaToken(UserInfo(uid = "u1", deviceType = "tv", userName = "ann", email = "a@b.c"))!!
        val metadata = yoga.retrieveSsaMetadataByToken(token)!!
        // The token gives back the metadata generateSsaToken sent: the user id, userName and email
        // joined by a colon as device id, and opt-in true.
        assertEquals("u1", metadata.userId)
        assertEquals("ann:a@b.c", metadata.deviceId)
        assertEquals(true, metadata.isOptIn)
    }

    @Test
    fun newsletterSubscribeThenList() = runBlocking {
        // With three newsletters, page 1 at size 2 holds only the third, monthly, while page 0
        // holds the first two.
        assertEquals(listOf("monthly"), yoga.getNewsletters(page = 1, size = 2).map { it.lid })
        val newsletters = yoga.getNewsletters(page = 0, size = 2)
        assertEquals(listOf("daily", "weekly"), newsletters.map { it.lid })
        assertEquals(true, yoga.subscribeNewsletters("a@b.c", newsletters[1].lid, "home", "android", null, "app")?.success)
        // Subscribing succeeds for a known lid, here weekly taken from the list, and gives success
        // false for a lid not in the data; null optional arguments are accepted.
        assertEquals(false, yoga.subscribeNewsletters("a@b.c", "unknown", null, null, null, null)?.success)
    }

    @Test
    fun queueAddExistsRemove() = runBlocking {
        assertFalse(yoga.existInQueue("m1", "movie"))
        yoga.addToQueue("m1", "movie")
        assertTrue(yoga.existInQueue("m1", "movie"))
        // Queue entries are keyed by content type and id together, so m1 added as a movie is not
        // in the queue as a series.
        assertFalse(yoga.existInQueue("m1", "series"))
        yoga.removeFromQueue("m1", "movie")
        assertFalse(yoga.existInQueue("m1", "movie"))
    }

    @Test
    fun configAndMetaToken() = runBlocking {
        val config = yoga.getConfig(DataSource.NETWORK_ONLY)!!
        assertEquals("month", config.brand?.monthlyInAppPurchaseProductId)
        assertEquals("4.99", config.brand?.screens?.chooseAPlan?.monthlyPlanPriceText)
        assertEquals(true, config.vendor?.argus?.enabled)
        assertEquals("meta-1", yoga.getMetaToken("v1"))
        // Only v1 has a meta token in the data, so v9 gives null.
        assertNull(yoga.getMetaToken("v9"))
    }
}
