/*
 * Checks the fragment extension helpers that name screens and send content-open events. The
 * helpers get an AnalyticsManager over two analytics: a Recorder that keeps each built Event, and
 * the TVE Adobe analytic, whose track calls land in Analytics.calls. Each helper is tried on
 * fragments attached to a FragmentActivity, because the screen names and types depend on which
 * fragment and which flags are used. Teardown stops Koin and clears the shared call list, so no
 * test sees another test's calls.
 */
package com.prinoza.android.tveapps.analytics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.adobe.mobile.Analytics
import com.prinoza.android.tveapps.analytics.adobe.AdobeApi
import com.prinoza.android.tveapps.analytics.adobe.TVEAdobeAnalytic
import com.prinoza.android.tveapps.analytics.data.AdobeParams
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticInfo
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.feature.detail.tabs.EpisodeTabFragment
import com.prinoza.android.tveapps.feature.homeindex.HomeIndexFragment
import com.prinoza.android.tveapps.feature.main.TabItem
import com.prinoza.android.tveapps.feature.player.PlayerFragment
import com.prinoza.android.tveapps.feature.seriesindex.SeriesShowIndexFragment
import com.prinoza.android.tveapps.feature.streaminghub.StreamingHubFragment
import com.prinoza.android.tveapps.utils.extensions.getAnalyticScreenName
import com.prinoza.android.tveapps.utils.extensions.getAnalyticScreenType
import com.prinoza.android.tveapps.utils.extensions.getIndexScreenTitle
import com.prinoza.android.tveapps.utils.extensions.sendOnOpenContentEvents
import com.prinoza.android.tveapps.utils.extensions.sendSeriesDetailNavigationSelect
import com.prinoza.android.tveapps.utils.extensions.toTargetScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsExtTest {

    /** Keeps the events the helpers build, to read their properties. */
    private class Recorder : Analytic<Unit>(Unit) {
        /**
         * Events are kept in send order, so a test can destructure the first ones.
         */
        val events = mutableListOf<Event>()
        override fun sendEvent(event: Event) {
            events += event
        }
        /**
         * User properties are ignored here, because only the events matter.
         */
        override fun <T> updateProperty(property: UserProperty<T>) {}
    }

    /**
     * Each test instance builds its own activity under the App that Robolectric sets up for that
     * test.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val recorder = Recorder()
    /**
     * The contextData checks read this analytic's Adobe calls, because the recorder only sees
     * Event objects and never the Adobe keys.
     */
    private val tve = TVEAdobeAnalytic(AdobeParams("1", PlatformType.ANDROID, BrandType.HISTORY, "d", null), AdobeApi())
    private val manager = AnalyticsManager(listOf(recorder, tve))

    /**
     * commitNow adds the fragment synchronously, so it is attached to the activity before the
     * helper under test reads it.
     */
    private fun <F : Fragment> attach(fragment: F): F =
        fragment.also { activity.supportFragmentManager.beginTransaction().add(it, null).commitNow() }

    @After
    fun tearDown() {
        stopKoin()
        Analytics.calls.clear()
    }

    @Test
    fun screenMetadataFollowsTheFragment() {
        assertEquals("Home", attach(HomeIndexFragment()).getAnalyticScreenName())
        assertNull(attach(PlayerFragment(isLiveTv = false)).getAnalyticScreenName())
        assertEquals("Live TV", attach(PlayerFragment(isLiveTv = true)).getAnalyticScreenName())
        assertEquals("video", attach(PlayerFragment()).getAnalyticScreenType())
        assertEquals("series detail", attach(EpisodeTabFragment()).getAnalyticScreenType())
        assertEquals("hub", attach(StreamingHubFragment()).getAnalyticScreenType())
        assertEquals("Series", attach(SeriesShowIndexFragment(isShowScreen = false)).getIndexScreenTitle())
        assertEquals("Live TV", with(activity.resources) { TabItem.LIVE_TV.toTargetScreen() })
    }

    @Test
    fun openingAnEpisodeOnHomeSendsDetailTileAndNavigationEvents() {
        val home = attach(HomeIndexFragment())
        val meta = MetaInfo(title = "B", contentType = ContentType.EPISODE, playListName = "Row", seasonNumber = "2")

        // parentIndex 2 and itemIndex 0 are zero-based. The tile event reports them as screenIndex
        // 3 and listIndex 1, and the Adobe navigation data reports row position 3 and tile
        // position 1.
        home.sendOnOpenContentEvents(meta, null, AnalyticInfo(itemIndex = 0, parentIndex = 2, tileValue = "PLAY"), null, "", manager)

        // Destructuring needs at least three recorded events and reads them in send order: asset
        // detail open, tile select, then home navigation.
        val (open, tile, nav) = recorder.events
        open as Event.OpenAssetDetail
        assertEquals(listOf("Episode Detail", "Home", "B"), listOf(open.targetTitle, open.currentScreen, open.sourceScreen))
        tile as Event.TileSelect
        assertEquals(listOf("EPISODE", "B", "Row", "playlist", 3, 1), listOf(tile.tileType, tile.targetTitle, tile.sourceTitle, tile.sourceType, tile.screenIndex, tile.listIndex))
        assert(nav is Event.HomeNavigationSelect)
        // Exactly one Adobe call is expected, the home navigation action. The other two events
        // reach the recorder but produce no call.
        val data = Analytics.calls.single().contextData
        assertEquals(listOf("homeScreenNavAction", "Row", 3, 1, "Episode"), listOf("action", "carouselName", "carouselRowPosition", "carouselTilePosition", "carouselTileType").map { data[it] })
    }

    @Test
    fun seriesIndexReportsTheRowAsListAndTheTileAsScreenIndex() {
        // On the show index, zero-based row 0 and tile 4 come out as vertical position 1 and
        // horizontal position 5, and the list is titled All Shows.
        attach(SeriesShowIndexFragment(isShowScreen = true))
            .sendOnOpenContentEvents(MetaInfo(title = "Show", contentType = ContentType.SERIES), null, AnalyticInfo(itemIndex = 4, parentIndex = 0), null, "", manager)

        val properties = recorder.events.last().eventProperties
        assertEquals(listOf("All Shows"), properties.filterIsInstance<EventProperty.PlaylistTitle>().map { it.value })
        assertEquals(listOf(1), properties.filterIsInstance<EventProperty.VerticalPosition>().map { it.value })
        assertEquals(listOf(5), properties.filterIsInstance<EventProperty.HorizontalPosition>().map { it.value })
    }

    @Test
    fun seriesDetailNavigationUsesShowAndEpisodeTitle() {
        // Unlike the other helpers, this one takes no fragment. The tile name joins the show and
        // episode titles as A: B, and itemIndex 0 with parentIndex 2 become tile position 1 and
        // row position 3.
        sendSeriesDetailNavigationSelect(
            MetaInfo(title = "B", showName = "A", contentType = ContentType.EPISODE),
            AnalyticInfo(itemIndex = 0, parentIndex = 2, tileValue = "PLAY", isSponsored = true, sponsorName = "X"),
            isFeature = false, isSeeAll = false, analyticsManager = manager
        )

        // The row name is empty in this case, and the sponsored flag becomes Yes together with its
        // sponsor name.
        val data = Analytics.calls.single().contextData
        assertEquals(
            listOf("seriesScreenNavAction", "", 1, 3, "A: B", "Episode", "PLAY", "Yes", "X"),
            listOf("action", "seriesRowName", "seriesTilePosition", "seriesRowPosition", "seriesTileName", "seriesTileType", "seriesTileTypeValue", "isSponsored", "sponsorName").map { data[it] }
        )
    }
}
