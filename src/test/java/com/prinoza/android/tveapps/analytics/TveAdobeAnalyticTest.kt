/*
 * Drives TVE Adobe analytics built for a chosen platform, FIRE_TV unless another is given. The
 * tests check whether each event becomes a trackAction or a trackState call, which global keys it
 * carries, and how its values are formatted. Each test gets a fresh analytic from the helper, and
 * the shared call list is cleared before each test.
 */
package com.prinoza.android.tveapps.analytics

import com.adobe.mobile.Analytics
import com.prinoza.android.tveapps.analytics.adobe.AdobeApi
import com.prinoza.android.tveapps.analytics.adobe.TVEAdobeAnalytic
import com.prinoza.android.tveapps.analytics.data.AdobeParams
import com.prinoza.android.tveapps.analytics.data.AnalyticContentType
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.UserProperty
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class TveAdobeAnalyticTest {

    private fun analytic(platform: PlatformType = PlatformType.FIRE_TV) =
        TVEAdobeAnalytic(AdobeParams("2.1", platform, BrandType.HISTORY, "d1", null), AdobeApi())

    @Before
    fun clear() = Analytics.calls.clear()

    @Test
    fun actionEventGoesToTrackAction() {
        val analytic = analytic()
        analytic.updateProperty(UserProperty.MvpdProviderName("Cable Co"))
        analytic.updateProperty(UserProperty.NewsletterStatus(true))

        analytic.sendEvent(
            Event.HomeNavigationSelect(
                screenIndex = 3, listIndex = 2, listTitle = "Trending", clickTargetName = "Show A",
                clickTargetContentType = AnalyticContentType.EPISODE, ribbonVariationClicked = "PLAY",
                hasMyList = true, hasContinueWatching = false, isSponsored = true, sponsorName = "X"
            )
        )

        // Unset user state reads none or 0, and deviceID reads none even though the params pass
        // d1. Positions stay Ints and the list flags stay Booleans, while isSponsored becomes Yes.
        // listIndex 2 becomes the row position and screenIndex 3 the tile position.
        val expected = mapOf(
            "appID" to "2.1", "platformBrand" to "FireTV:History", "tveProviderName" to "Cable Co",
            "deviceID" to "none", "gigyaID" to "none", "ssoSignInStatus" to "0", "isTveAuthenticated" to "0",
            "brandPrefix" to "HIS", "emailStatus" to "Subscribed", "referralSource" to "none",
            "action" to "homeScreenNavAction", "carouselName" to "Trending", "carouselTileName" to "Show A",
            "carouselRowPosition" to 2, "carouselTilePosition" to 3, "carouselTileType" to "Episode",
            "carouselTileTypeValue" to "PLAY", "mylistPresent" to true, "continueWatchingPresent" to false,
            "isSponsored" to "Yes", "sponsorName" to "X"
        )
        assertEquals(
            listOf(Analytics.Call(Analytics.Kind.ACTION, "HomeNavigationSelect", expected)),
            Analytics.calls
        )
    }

    @Test
    fun screenLoadGoesToTrackStateAndSettingsOnlyOnce() {
        val analytic = analytic()

        // The tile name is cleaned for screenLevelTwo: é, & and ! are dropped and the ends are
        // trimmed. So ' Café & Co! ' becomes 'Caf  Co', keeping the two inner spaces.
        analytic.sendEvent(Event.HubScreenLoad(listOf(EventProperty.HubTileName(" Café & Co! "))))
        analytic.sendEvent(Event.SettingsScreenLoad())
        // The second settings load on the same analytic records no call.
        analytic.sendEvent(Event.SettingsScreenLoad())

        assertEquals(
            listOf(Analytics.Kind.STATE to "HubScreenLoad", Analytics.Kind.STATE to "SettingsScreenLoad"),
            Analytics.calls.map { it.kind to it.name }
        )
        assertEquals("Caf  Co", Analytics.calls.first().contextData["screenLevelTwo"])
    }

    @Test
    fun videoStartCarriesNoGlobalsAndDropsMissingValues() {
        // A video start sends only its own properties and no global keys. A property that is not
        // given produces no key at all.
        analytic().sendEvent(Event.VideoStarted(listOf(EventProperty.StreamId("s-1"))))

        assertEquals(mapOf("adStreamID" to "s-1"), Analytics.calls.single().contextData)
    }

    @Test
    fun myListChangesAreTrackedOnFireTvOnly() {
        val add = Event.AddToMyList(listOf(EventProperty.VideoSeries("Show A")))

        // The ANDROID analytic records nothing for this event, so the single call comes from the
        // FIRE_TV one.
        analytic(PlatformType.ANDROID).sendEvent(add)
        analytic(PlatformType.FIRE_TV).sendEvent(add)

        val data = Analytics.calls.single().contextData
        assertEquals(listOf("addWatchList", "Show A"), listOf(data["action"], data["watchlistAsset"]))
    }
}
