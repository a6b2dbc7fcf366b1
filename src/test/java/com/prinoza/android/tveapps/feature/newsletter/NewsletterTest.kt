/*
 * Runs NewsletterFormDialog against a local GraphQL server that GraphQLTestServer starts before
 * each test, seeded with one newsletter. The error text stays in the tree from the start, so
 * whether it shows is read from its colour: Transparent means hidden. The test submits an empty
 * address, then one that is still rejected, then a full one. After the last it expects the
 * thank-you text and a close through GOT IT.
 */
package com.prinoza.android.tveapps.feature.newsletter

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import graphql.GraphQLTestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsletterTest : GraphQLTestServer("""{"newsletters": [{"id": "n1", "lid": "default", "title": "News"}]}""") {

    @get:Rule
    val rule = createComposeRule()

    private val error = "Please enter a valid email address."

    /**
     * Returns the colour in the style of the node's text layout. single() fails if the action
     * yields no layout or more than one.
     */
    private fun SemanticsNodeInteraction.color(): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.color
    }

    @Test
    fun aWrongAddressShowsTheErrorAndAGoodOneSubscribes() {
        var closed = false
        rule.setContent {
            AppTheme { NewsletterFormDialog(NewsletterFormDialog.Data("Lately", "", ""), onClose = { closed = true }) }
        }
        assertEquals(Color.Transparent, rule.onNodeWithText(error).color())

        rule.onNodeWithText("SUBSCRIBE").performClick()
        assertNotEquals(Color.Transparent, rule.onNodeWithText(error).color())

        rule.onNode(hasSetTextAction()).performTextInput("ann@example")
        rule.onNodeWithText("SUBSCRIBE").performClick()
        assertNotEquals(Color.Transparent, rule.onNodeWithText(error).color())

        rule.onNode(hasSetTextAction()).performTextInput(".com")
        rule.onNodeWithText("SUBSCRIBE").performClick()
        // Subscribing goes through the server, so the test waits up to five seconds for the GOT IT
        // button before checking the thank-you text.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("GOT IT").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Thanks for subscribing!", substring = true).assertIsDisplayed()
        rule.onNodeWithText("GOT IT").performClick()
        assertTrue(closed)
    }
}
