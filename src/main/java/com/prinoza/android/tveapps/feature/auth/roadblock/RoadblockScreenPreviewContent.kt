/*
 * Supplies two composable lambdas that render RoadblockScreen with fixed sample RoadBlockData
 * instead of values loaded from config, one for phone and one for tablet.
 */
package com.prinoza.android.tveapps.feature.auth.roadblock

import androidx.compose.runtime.Composable

import com.prinoza.android.tveapps.feature.auth.roadblock.data.RoadBlockData

/**
 * Being an object, each lambda is created once and reused on every access; internal keeps it
 * inside this module.
 */
internal object RoadblockScreenPreviewContent {

    /**
     * Strings are passed exactly as written, including the HTML entity and trailing space in the
     * description, and image and imageCaptionText keep their empty defaults.
     */
    internal val phone: @Composable () -> Unit = {
        RoadblockScreen(
            RoadBlockData(
                headerText = "Dive Into Crime",
                descriptionText = "Stream hundreds of episodes of A&amp;E's classic crime series and specials like Dog the Bounty Hunter, 60 Days In and After the First 48, all commercial-free. ",
                priceText1 = "$4.99 / Month or $49.99 / Year",
                priceText2 = "Dive Into Crime"
            )
        )
    }

    /**
     * Same content as phone, but a separate copy, so editing one leaves the other unchanged.
     */
    internal val tablet: @Composable () -> Unit = {
        RoadblockScreen(
            RoadBlockData(
                headerText = "Dive Into Crime",
                descriptionText = "Stream hundreds of episodes of A&amp;E's classic crime series and specials like Dog the Bounty Hunter, 60 Days In and After the First 48, all commercial-free. ",
                priceText1 = "$4.99 / Month or $49.99 / Year",
                priceText2 = "Dive Into Crime"
            )
        )
    }
}
