/*
 * Feeds events and user properties straight to an SVOD Adobe analytic, without Koin, and compares
 * the calls it records in Analytics.calls. User properties set earlier appear in the context data
 * of later page views. Events that have no Adobe tracking record no call. The shared call list is
 * cleared before each test.
 */
package com.prinoza.android.tveapps.analytics

import com.adobe.mobile.Analytics
import com.prinoza.android.tveapps.analytics.adobe.AdobeApi
import com.prinoza.android.tveapps.analytics.adobe.SVODAdobeAnalytic
import com.prinoza.android.tveapps.analytics.data.AdobeParams
import com.prinoza.android.tveapps.analytics.data.AnalyticContentType
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.ContinuousPlaySource
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.EventProperty
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.UserProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SvodAdobeAnalyticTest {

    private val analytic = SVODAdobeAnalytic(
        AdobeParams("1.0", PlatformType.ANDROID, BrandType.LMC, "d1", null), AdobeApi()
    )

    @Before
    fun clear() = Analytics.calls.clear()

    @Test
    fun pageViewSendsItsStateWithContextData() {
        analytic.updateProperty(UserProperty.SsoStatus(true))
        // A blank Gigya ID is left out, since the expected map below has no gigyaID key.
        analytic.updateProperty(UserProperty.GigyaId(" "))
        analytic.updateProperty(UserProperty.SubscriptionPlan("annual"))

        // The filter list is joined with a comma and a space into filterSelection, and the title
        // becomes screenLevelTwo.
        analytic.sendEvent(Event.DocumentariesDetailScreenLoad("Nature", listOf("Wolves", "Space")))

        val expected = mapOf(
            "appID" to "1.0", "platformBrand" to "Android:LMC", "deviceID" to "d1", "loggedIn" to "1",
            "subscriptionPlan" to "annual", "brandPrefix" to "LMP",
            "screenLevelOne" to "DocumentariesDetail", "screenLevelTwo" to "Nature",
            "filterSelection" to "Wolves, Space"
        )
        // Comparing against a one-element list also proves that no other call was made and no
        // extra key was sent.
        assertEquals(
            listOf(Analytics.Call(Analytics.Kind.STATE, "DocumentariesDetailScreenLoad", expected)),
            Analytics.calls
        )
    }

    @Test
    fun consentChangeWithoutGppStringSendsAnEmptyPrivacyString() {
        // CcpaConsent true without a GppString gives an opt-in with an empty privacy string. The
        // second event carries only a GppString and is reported as an opt-out with that string.
        analytic.sendEvent(Event.SettingCcpaConsentChange(listOf(EventProperty.CcpaConsent(true))))
        analytic.sendEvent(Event.SettingCcpaConsentChange(listOf(EventProperty.GppString("DBABMA"))))

        val (optIn, optOut) = Analytics.calls.map { it.contextData }
        assertEquals(listOf("", "optInAction", "Opt In"), listOf(optIn["optPrivacyString"], optIn["action"], optIn["optType"]))
        assertEquals(listOf("DBABMA", "optOutAction", "Opt Out"), listOf(optOut["optPrivacyString"], optOut["action"], optOut["optType"]))
    }

    @Test
    fun offlineVideoReportsShortFormAndSkipsNegativeDays() {
        analytic.sendEvent(
            Event.OfflineVideoResume(
                listOf(
                    EventProperty.IsFastFollow(true),
                    EventProperty.IsLongForm(false),
                    EventProperty.VideoContentType(AnalyticContentType.CLIP),
                    EventProperty.DaysSincePremiere(-1),
                    EventProperty.ContinuousPlay(ContinuousPlaySource.USERCLICK),
                    EventProperty.IsPlaylistIsMyList(true)
                )
            )
        )

        val data = Analytics.calls.single().contextData
        assertEquals("offlineVideoResume", data["action"])
        // IsLongForm false gives Shortform for both keys, even though IsFastFollow is true. The
        // negative DaysSincePremiere of -1 is left out entirely.
        assertEquals("Shortform", data["longForm"])
        assertEquals("Shortform", data["fastFollowVsArchive"])
        assertEquals("Clip", data["seriesType"])
        assertEquals("userclick", data["continuousPlay"])
        assertEquals("1", data["myList"])
        assertTrue("daysSincePremiere" !in data)
    }

    @Test
    fun eventWithoutTrackingSendsNothing() {
        // TrialCTA reaches this analytic but maps to no Adobe call.
        analytic.sendEvent(Event.TrialCTA("Start Free Trial"))

        assertTrue(Analytics.calls.isEmpty())
    }
}
