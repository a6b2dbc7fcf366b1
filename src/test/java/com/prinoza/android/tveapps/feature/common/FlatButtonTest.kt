/*
 * Tests two ways a FlatButton's click is held back: its enabled flag, and a LoadingOverlay laid
 * over it. Each test collects the labels of buttons whose onClick ran and compares them with what
 * should have got through.
 */
package com.prinoza.android.tveapps.feature.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.ComposeTestBase
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.component.LoadingOverlay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlatButtonTest : ComposeTestBase() {

    @Test
    fun onlyTheEnabledButtonClicks() {
        val clicks = mutableListOf<String>()
        show {
            androidx.compose.foundation.layout.Column {
                FlatButton(text = "Continue", onClick = { clicks += "Continue" })
                // Disabled, so its click below must leave no entry in clicks.
                FlatButton(text = "Reset", onClick = { clicks += "Reset" }, enabled = false)
            }
        }
        rule.onNodeWithText("Continue").assertIsEnabled().performClick()
        // performClick still sends a touch to a disabled node, so the check on clicks is what
        // shows the touch was ignored.
        rule.onNodeWithText("Reset").assertIsNotEnabled().performClick()
        assertEquals(listOf("Continue"), clicks)
    }

    @Test
    fun loadingOverlayKeepsTapsFromTheButtonBeneath() {
        val clicks = mutableListOf<String>()
        var loading by mutableStateOf(true)
        show {
            Box {
                FlatButton(text = "Continue", onClick = { clicks += "Continue" })
                // matchParentSize gives the overlay the Box's size, which the button sets, so the
                // overlay covers the button and takes the touch.
                if (loading) LoadingOverlay(Modifier.matchParentSize())
            }
        }
        rule.onNodeWithText("Continue").performClick()
        assertEquals(emptyList<String>(), clicks)
        // Clearing the flag drops the overlay on the next recomposition, so the same click then
        // reaches the button.
        loading = false
        rule.onNodeWithText("Continue").performClick()
        assertEquals(listOf("Continue"), clicks)
    }
}
