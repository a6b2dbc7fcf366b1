/*
 * Checks that each of OptInPushNotificationScreen's three buttons calls only its own callback. The
 * buttons are clicked in a different order from the callback parameters.
 */
package com.prinoza.android.tveapps.feature.push_notification_options

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.ComposeTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushNotificationOptInTest : ComposeTestBase() {

    @Test
    fun eachButtonCallsOnlyItsOwnCallback() {
        val calls = mutableListOf<String>()
        show {
            OptInPushNotificationScreen(
                onPositiveClick = { calls += "positive" },
                onNegativeClick = { calls += "negative" },
                onNeutralClick = { calls += "neutral" },
            )
        }
        rule.onNodeWithText("No Thanks").performClick()
        rule.onNodeWithText("Turn On Notifications").performClick()
        rule.onNodeWithText("Maybe Later").performClick()
        // There is one entry per click, in click order. An extra or misrouted call would lengthen
        // or reorder this list.
        assertEquals(listOf("negative", "positive", "neutral"), calls)
    }
}
