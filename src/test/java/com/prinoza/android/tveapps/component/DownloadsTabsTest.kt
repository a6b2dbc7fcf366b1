/*
 * Shows DownloadsTabs with a downloading count held in Compose state and collects the tabs its
 * callback reports as the count changes. Changing count recomposes the tabs and relabels the
 * Downloading tab with the count.
 */
package com.prinoza.android.tveapps.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.tabs.DownloadsTabs
import com.prinoza.android.tveapps.feature.downloads.tabs.DownloadTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadsTabsTest : ComposeTestBase() {

    @Test
    fun tabsSwitchOnlyWhileSomethingDownloads() {
        val selected = mutableListOf<DownloadTab>()
        var count by mutableIntStateOf(0)
        show { DownloadsTabs(DownloadTab.READY_TO_WATCH, count, onTabSelected = { selected += it }) }

        rule.onNodeWithTag(tag("tab_ready_for_watch")).assertIsSelected()
        // With a count of 0, the Downloading tab ignores the tap, so nothing is reported.
        rule.onNodeWithText("Downloading").performClick()
        assertEquals(emptyList<DownloadTab>(), selected)

        count = 3
        // At a count of 3, the label carries the count in parentheses and both tabs report their
        // taps.
        rule.onNodeWithText("Downloading (3)").performClick()
        rule.onNodeWithText("Ready to Watch").performClick()
        assertEquals(listOf(DownloadTab.DOWNLOADING, DownloadTab.READY_TO_WATCH), selected)

        // Back at 0, a tap on Ready to Watch is still reported, which makes three selections in
        // all.
        count = 0
        rule.onNodeWithText("Ready to Watch").performClick()
        assertEquals(DownloadTab.READY_TO_WATCH, selected.last())
        assertEquals(3, selected.size)
    }
}
