/*
 * Checks that EpisodeFilter reports a tap only on the segment that is not selected, passing true
 * for All and false for Unlocked. The callback records each value and writes it back into the
 * filter state, so the selection moves the way a caller's would.
 */
package com.prinoza.android.tveapps.feature.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.ComposeTestBase
import com.prinoza.android.tveapps.feature.detail.series.adapter.EpisodeFilter
import com.prinoza.android.tveapps.feature.detail.series.adapter.FilterDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpisodeFilterTest : ComposeTestBase() {

    @Test
    fun onlyTheInactiveSegmentReportsATap() {
        val taps = mutableListOf<Boolean>()
        var filter by mutableStateOf(FilterDelegationAdapter.Filter(all = 100, unlocked = 19, isAllSelected = true))
        show { EpisodeFilter(filter, onClick = { taps += it; filter = filter.copy(isAllSelected = it) }) }

        rule.onNodeWithText("All (100)").performClick()
        rule.onNodeWithText("Unlocked (19)").performClick()
        rule.onNodeWithText("Unlocked (19)").performClick()
        rule.onNodeWithText("All (100)").performClick()

        // Of the four clicks, only the second and the fourth change the selection. The second taps
        // Unlocked while All is selected and gives false. The fourth taps All while Unlocked is
        // selected and gives true.
        assertEquals(listOf(false, true), taps)
    }
}
