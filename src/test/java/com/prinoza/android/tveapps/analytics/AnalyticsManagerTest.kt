/*
 * Checks that the AnalyticsManager from the App's Koin forwards both user properties and events to
 * the Adobe analytic chosen for the build, by reading the single call recorded in Analytics.calls.
 * The call list is cleared before and after each test, and Koin is stopped after, so calls and
 * containers from other tests cannot leak in.
 */
package com.prinoza.android.tveapps.analytics

import com.adobe.mobile.Analytics
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.provider.BuildProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {

    @Before
    fun clear() = Analytics.calls.clear()

    @After
    fun tearDown() {
        stopKoin()
        Analytics.calls.clear()
    }

    @Test
    fun managerFromTheAppHandsEventsAndUserStateToTheAnalyticOfTheBuild() {
        val koin = GlobalContext.get()
        val manager = koin.get<AnalyticsManager>()

        // The property is set first, so the later screen-load state already carries the signed-in
        // flag as 1.
        manager.updateUserProperty(UserProperty.SsoStatus(true))
        manager.sendEvent(Event.HomeScreenLoad())

        val call = Analytics.calls.single()
        assertEquals(Analytics.Kind.STATE to "HomeScreenLoad", call.kind to call.name)
        assertEquals("Home", call.contextData["screenLevelOne"])
        // The manifest's versionName.
        assertEquals("1.0", call.contextData["appID"])
        // SVOD reports the signed-in state as loggedIn, TVE as ssoSignInStatus.
        val signedInKey = if (koin.get<BuildProvider>().isSVODBuild) "loggedIn" else "ssoSignInStatus"
        assertEquals("1", call.contextData[signedInKey])
    }
}
