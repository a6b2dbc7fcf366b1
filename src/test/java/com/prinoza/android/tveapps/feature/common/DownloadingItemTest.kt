/*
 * Drives DownloadingItem through each DownloadView.State by writing to a Compose state that the
 * composition reads, and checks the status text each state produces. Progress and Paused show
 * their own percent, Pending and Initial share the waiting text, and Completed shows 100 percent.
 * On Error the status node leaves the tree and an error node takes its place, and a click on the
 * download view reaches onClick once.
 */
package com.prinoza.android.tveapps.feature.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.ComposeTestBase
import com.prinoza.android.tveapps.component.button.downloads.DownloadView
import com.prinoza.android.tveapps.feature.common.ui.component.Downloading
import com.prinoza.android.tveapps.feature.common.ui.component.DownloadingItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadingItemTest : ComposeTestBase() {

    @Test
    fun statusLineFollowsTheState() {
        // Held in mutableStateOf so that each later assignment recomposes the item before the next
        // assertion reads the node.
        var state by mutableStateOf<DownloadView.State>(DownloadView.State.Progress(42))
        var clicks = 0
        show { DownloadingItem(Downloading("1", "Episode", "", state), onClick = { clicks++ }) }
        // A SemanticsNodeInteraction finds its node again on every assertion, so this one value
        // serves the whole sequence of states.
        val status = rule.onNodeWithTag(tag("tv_status"))

        status.assertTextEquals("42% downloaded")
        state = DownloadView.State.Paused(10)
        status.assertTextEquals("10% downloaded")
        state = DownloadView.State.Pending
        status.assertTextEquals("Waiting to download")
        state = DownloadView.State.Initial
        status.assertTextEquals("Waiting to download")
        state = DownloadView.State.Completed
        status.assertTextEquals("100% downloaded")

        state = DownloadView.State.Error
        // Error removes the status line instead of changing its text, so the message is looked up
        // under a separate tag.
        status.assertDoesNotExist()
        rule.onNodeWithTag(tag("tv_error")).assertTextEquals("Download error")

        rule.onNodeWithTag(tag("view_download")).performClick()
        assertEquals(1, clicks)
    }
}
