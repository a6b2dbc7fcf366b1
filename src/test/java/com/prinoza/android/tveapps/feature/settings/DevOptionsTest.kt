/*
 * Tests DevOptionsScreen inside a plain ComponentActivity. It checks that toggles and the
 * environment choice are saved through DevOptionsRepository, and that switching environment
 * restarts into MainActivity. Each check builds a new DevOptionsRepository on the activity, so it
 * reads what was saved rather than screen state. Koin is stopped after each test so that the next
 * start can register it again.
 */
package com.prinoza.android.tveapps.feature.settings

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.base.feature.settings.devoptions.Environment
import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.main.MainActivity
import com.prinoza.android.tveapps.feature.settings.devoptions.DevOptionsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevOptionsTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Finds the toggleable node that sits beside the given label. useUnmergedTree lets the switch
     * match as its own node even where its row merges its children.
     */
    private fun switchOf(label: String) = rule.onNode(isToggleable() and hasAnySibling(hasText(label)), useUnmergedTree = true)

    @Test
    fun aSwitchFlipsAndIsKept() {
        rule.setContent { AppTheme { DevOptionsScreen() } }
        switchOf("Show stream id").assertIsOff()

        // The label, not the switch, is clicked, so a pass shows that the text also flips the
        // switch.
        rule.onNodeWithText("Show stream id").performClick()

        switchOf("Show stream id").assertIsOn()
        assertTrue(DevOptionsRepository(rule.activity).showStreamId)
        // A single click turns this one off, so it starts on.
        rule.onNodeWithText("Is ad enable").performClick()
        switchOf("Is ad enable").assertIsOff()
        assertFalse(DevOptionsRepository(rule.activity).isAdsEnabled)
    }

    @Test
    fun anEnvironmentChangeIsSavedAndRestartsTheApp() {
        rule.setContent { AppTheme { DevOptionsScreen() } }

        // Opens the environment choices. No revert option is offered at this point.
        rule.onNodeWithText("Environment REVERT").performClick()
        rule.onNodeWithText("Revert to default ").assertDoesNotExist()
        rule.onNodeWithText("Switch to QA").performClick()
        rule.waitForIdle()

        assertEquals(Environment.QA, DevOptionsRepository(rule.activity).environment)
        // Robolectric records activities started from this one. The restart is the next started
        // intent aimed at MainActivity with CLEAR_TASK set, together with this activity finishing.
        val restart = shadowOf(rule.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(rule.activity.isFinishing)
    }
}
