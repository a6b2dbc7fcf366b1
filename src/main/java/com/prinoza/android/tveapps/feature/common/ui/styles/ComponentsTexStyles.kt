/*
 * Defines the app's text styles as composable getters that build a new TextStyle on each read.
 * Each takes its font family from the current LocalTextStyle, so the styles follow the theme's
 * font and can only be read during composition. ComponentsTexStyles builds all of its styles
 * through one private helper with white as the default colour, while the detail and sign-in
 * objects write their TextStyles out in full.
 */
package com.prinoza.android.tveapps.feature.common.ui.styles

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.prinoza.android.tveapps.feature.common.ui.Colors

/**
 * Text styles of the cards, banners, buttons and auth headers. Each sets its colour, since several
 * of them are drawn by Material 2 Text, whose default colour is black.
 */
object ComponentsTexStyles {

    /**
     * Only colour is optional: the gray50 and gray100 entries below pass their own, and all others
     * stay white.
     */
    @Composable
    private fun style(size: TextUnit, line: TextUnit, weight: FontWeight, color: Color = Colors.white) = TextStyle(
        color = color,
        fontSize = size,
        lineHeight = line,
        fontFamily = LocalTextStyle.current.fontFamily,
        fontWeight = weight
    )

    val notificationOptInText: TextStyle @Composable get() = style(18.sp, 25.sp, FontWeight.Normal)
    val hubSponsoredBy: TextStyle @Composable get() = style(12.sp, 14.sp, FontWeight.Normal, Colors.gray50)
    /**
     * bannerTitle and featureTitle are equal at 28sp on 33sp Bold, and featureHubTitle and
     * roadblockTitle match each other the same way at 32sp on 38sp.
     */
    val bannerTitle: TextStyle @Composable get() = style(28.sp, 33.sp, FontWeight.Bold)
    val featureActionButtonText: TextStyle @Composable get() = style(12.sp, 14.sp, FontWeight.SemiBold)
    val featureLabel: TextStyle @Composable get() = style(12.sp, 14.sp, FontWeight.SemiBold, Colors.gray100)
    val featureHubTitle: TextStyle @Composable get() = style(32.sp, 38.sp, FontWeight.Bold)
    val featureTitle: TextStyle @Composable get() = style(28.sp, 33.sp, FontWeight.Bold)
    val featureCTA: TextStyle @Composable get() = style(14.sp, 16.sp, FontWeight.SemiBold)
    /**
     * The three feature slots share 14sp on 19sp. Slot 1 is SemiBold white, and slots 2 and 3 are
     * identical, Normal in gray100.
     */
    val featureSlot1: TextStyle @Composable get() = style(14.sp, 19.sp, FontWeight.SemiBold)
    val featureSlot2: TextStyle @Composable get() = style(14.sp, 19.sp, FontWeight.Normal, Colors.gray100)
    val featureSlot3: TextStyle @Composable get() = style(14.sp, 19.sp, FontWeight.Normal, Colors.gray100)
    /**
     * The hub slots repeat feature slots 1 and 2 at 16sp on 22sp.
     */
    val hubFeatureSlot1: TextStyle @Composable get() = style(16.sp, 22.sp, FontWeight.SemiBold)
    val hubFeatureSlot2: TextStyle @Composable get() = style(16.sp, 22.sp, FontWeight.Normal, Colors.gray100)
    val toolbarActionText: TextStyle @Composable get() = style(16.sp, 19.sp, FontWeight.SemiBold)
    val roadblockTitle: TextStyle @Composable get() = style(32.sp, 38.sp, FontWeight.Bold)
    val roadblockDescription: TextStyle @Composable get() = style(18.sp, 25.sp, FontWeight.Normal)
    val roadblockPrice: TextStyle @Composable get() = style(20.sp, 24.sp, FontWeight.SemiBold)
    val roadblockPriceDescription: TextStyle @Composable get() = style(14.sp, 19.sp, FontWeight.Normal, Colors.gray100)
}

/** Styles of the series detail screen. */
object DetailScreenTextStyles {
    /**
     * Sets no colour, so the colour passed to Text wins, and FilterButton passes black or gray50
     * depending on selection.
     */
    val episodeFilter: TextStyle
        @Composable get() = TextStyle(
            fontSize = 14.sp,
            lineHeight = 17.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.SemiBold
        )

    /** Fill of the filter segment that is not selected. */
    val filterButtonInactive: Color = Colors.gray900
}

/** Styles of the sign-in screens, which sit on a white background. */
object SVODLoginTextStyles {
    /**
     * Unlike the white defaults above, the sign-in styles are dark: gray900 for the title and
     * gray800 for the info text below.
     */
    val title: TextStyle
        @Composable get() = TextStyle(
            color = Colors.gray900,
            fontSize = 24.sp,
            lineHeight = 28.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.SemiBold
        )

    val info: TextStyle
        @Composable get() = TextStyle(
            color = Colors.gray800,
            fontSize = 14.sp,
            lineHeight = 19.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )
}
