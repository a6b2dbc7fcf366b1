/*
 * Renders EventBanner in a fixed phone-sized window and checks the button callback and when the
 * sponsor strip appears. In the second test the banner data lives in Compose state, so each copy
 * recomposes the banner before the tag check.
 */
package com.prinoza.android.tveapps.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prinoza.android.tveapps.component.banner.EventBanner
import com.prinoza.android.tveapps.component.banner.EventBannerView
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import graphql.core.model.EventBannerActionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EventBannerTest : ComposeTestBase() {

    private val data = EventBannerView.Data(
        title = "Live Event",
        backgroundImageUrl = "",
        sponsorLogoUrl = "https://x/logo.png",
        action = EventBannerActionType.PLAY,
        contentMetaInfo = MetaInfo.EMPTY,
        buttons = listOf(ActionButton.PlayButton("Watch"), ActionButton.InfoButton),
    )

    @Test
    fun buttonTapReportsButtonAndBanner() {
        val clicks = mutableListOf<Pair<ActionButton, EventBannerView.Data>>()
        // isTablet false selects the phone layout.
        show { EventBanner(data, onButtonClick = { b, d -> clicks += b to d }, isTablet = false) }

        rule.onNodeWithText("Live Event").assertExists()
        // Tapping Info hands the callback both the InfoButton and the same data the banner was
        // shown with.
        rule.onNodeWithText("Info").performClick()

        assertEquals(listOf(ActionButton.InfoButton to data), clicks)
    }

    @Test
    fun phoneSponsorStripNeedsDisplayLogoAndUrl() {
        var banner by mutableStateOf(data)
        show { EventBanner(banner, isTablet = false) }
        // The default data shows the strip, so each later hide comes only from the field that was
        // changed.
        rule.onNodeWithTag(tag("hub_event_sponsored_by")).assertExists()

        // Turning displayLogo off removes the strip, and so does emptying sponsorLogoUrl, each on
        // its own.
        banner = data.copy(displayLogo = false)
        rule.onNodeWithTag(tag("hub_event_sponsored_by")).assertDoesNotExist()
        banner = data.copy(sponsorLogoUrl = "")
        rule.onNodeWithTag(tag("hub_event_sponsored_by")).assertDoesNotExist()
    }
}
