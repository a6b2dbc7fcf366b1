/*
 * Checks that ReadyToWatchItem collapses its description to two lines and expands it to five from
 * the arrow, and that trash taps reach onTrashClick. Line counts come from the description node's
 * text layout, so native graphics mode is on to measure real text. The expanded state must reset
 * when the model changes to a new assetId.
 */
package com.prinoza.android.tveapps.feature.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.prinoza.android.tveapps.component.ComposeTestBase
import com.prinoza.android.tveapps.feature.common.ui.component.PlayAction
import com.prinoza.android.tveapps.feature.common.ui.component.ReadyToWatch
import com.prinoza.android.tveapps.feature.common.ui.component.ReadyToWatchItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadyToWatchItemTest : ComposeTestBase() {

    /**
     * Positional fields. The forty-word description, word1 through word40, is long enough to be
     * cut at two lines when collapsed.
     */
    private val item = ReadyToWatch(
        "a1", "", "", "S1 E1", "Pilot", "42 min",
        (1..40).joinToString(" ") { "word$it" }, PlayAction.Play
    )

    /**
     * Asks the node for its TextLayoutResult through the GetTextLayoutResult semantics action and
     * returns the line count of the first result.
     */
    private fun SemanticsNodeInteraction.lines(): Int {
        val layouts = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.first().lineCount
    }

    @Test
    fun arrowExpandsDescriptionAndNewAssetStartsCollapsed() {
        var model by mutableStateOf(item)
        show { ReadyToWatchItem(model) }
        val description = rule.onNodeWithTag(tag("tv_description"))

        assertEquals(2, description.lines())
        rule.onNodeWithTag(tag("iv_expand")).performClick()
        assertEquals(5, description.lines())
        rule.onNodeWithTag(tag("iv_expand")).performClick()
        assertEquals(2, description.lines())

        // The description is expanded again before the swap, so a count of two afterwards shows
        // that the new assetId reset it, not the arrow.
        rule.onNodeWithTag(tag("iv_expand")).performClick()
        model = item.copy(assetId = "a2")
        assertEquals(2, description.lines())
    }

    @Test
    fun trashTapCallsOnTrashClick() {
        var trashed = 0
        show { ReadyToWatchItem(item, onTrashClick = { trashed++ }) }
        rule.onNodeWithTag(tag("iv_trash")).performClick()
        assertEquals(1, trashed)
    }
}
