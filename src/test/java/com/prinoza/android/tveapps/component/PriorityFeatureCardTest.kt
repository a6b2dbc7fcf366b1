/*
 * Renders the priority feature card variants in a phone-sized window and checks taps, placement
 * and sponsor display. The home card reports each button tap together with the card data. The
 * prioritized card is drawn in inspection mode, the way previews are drawn. The detail card's
 * sponsor line depends on content type, which the test changes through Compose state.
 */
package com.prinoza.android.tveapps.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.component.card.priority.DetailPriorityFeatureCard
import com.prinoza.android.tveapps.component.card.priority.HomePriorityFeatureCard
import com.prinoza.android.tveapps.component.card.priority.PriorityFeatureCard
import com.prinoza.android.tveapps.component.card.priority.PrioritizedFeatureCard
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PriorityFeatureCardTest : ComposeTestBase() {

    private val data = PriorityFeatureCard.Data(
        title = "Lincoln",
        cta = "WATCH NOW",
        slot1 = "S1 E2",
        buttons = listOf(ActionButton.PlayButton("Play", "S1 E2"), ActionButton.InfoButton),
        isShowBackgroundEnable = false,
    )

    @Test
    fun homeCardButtonTapReachesOnButtonClick() {
        val clicks = mutableListOf<Pair<ActionButton, PriorityFeatureCard.Data>>()
        show { HomePriorityFeatureCard(data, onButtonClick = { b, d -> clicks += b to d }, isTablet = false) }

        rule.onNodeWithText("WATCH NOW").assertExists()
        rule.onNodeWithText("Info").performClick()
        rule.onNodeWithText("Play | S1 E2").performClick()

        // Taps are reported in the order they were made, Info first, each paired with the same
        // data.
        assertEquals(listOf(ActionButton.InfoButton to data, data.buttons[0] to data), clicks)
    }

    @Test
    fun prioritizedCardPreviewSitsInPlace() {
        show {
            // Setting LocalInspectionMode to true renders the card the way a preview does.
            CompositionLocalProvider(LocalInspectionMode provides true) {
                PrioritizedFeatureCard(0, data, showNumberBadge = false, onButtonClick = null)
            }
        }
        val width = rule.onRoot().getBoundsInRoot().right
        val left = rule.onNodeWithText("WATCH NOW").getBoundsInRoot().left
        // A left edge below the root's right bound means the card starts inside the visible width
        // rather than off screen.
        assertTrue("card starts at $left of $width", left < width)
    }

    @Test
    fun detailCardShowsSponsorOnlyForSponsorableContent() {
        // An episode that has a sponsor logo shows the Sponsored by line.
        val sponsored = data.copy(metaInfo = MetaInfo(contentType = ContentType.EPISODE, sponsor = SponsorLogo("https://x/logo.png")))
        var card by androidx.compose.runtime.mutableStateOf(sponsored)
        show { DetailPriorityFeatureCard(card, isTab = false) }
        rule.onNodeWithText("Sponsored by").assertExists()

        // Only the content type changes, to MOVIE, and the line disappears, so a sponsor alone is
        // not enough to show it.
        card = sponsored.copy(metaInfo = sponsored.metaInfo.copy(contentType = ContentType.MOVIE))
        rule.onNodeWithText("Sponsored by").assertDoesNotExist()
    }
}
