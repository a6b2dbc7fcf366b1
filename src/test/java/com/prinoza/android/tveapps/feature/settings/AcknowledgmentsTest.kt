/*
 * Shows AcknowledgmentsScreen and checks that its title and one licence line are displayed. The
 * licence line is matched as a substring, so other text in the same node does not break the match.
 */
package com.prinoza.android.tveapps.feature.settings

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import com.prinoza.android.tveapps.component.ComposeTestBase
import com.prinoza.android.tveapps.feature.settings.acknowledgments.AcknowledgmentsScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcknowledgmentsTest : ComposeTestBase() {

    @Test
    fun showsTheAcknowledgmentsText() {
        show { AcknowledgmentsScreen() }
        rule.onNodeWithText("Acknowledgments").assertIsDisplayed()
        rule.onNodeWithText("Koin - Apache License 2.0", substring = true).assertIsDisplayed()
    }
}
