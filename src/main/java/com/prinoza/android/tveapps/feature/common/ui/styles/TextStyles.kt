/*
 * Holds the app's shared Compose text styles as read-only properties of one object. Each property
 * has a @Composable getter, so it can only be read during composition, and it builds a new
 * TextStyle on every read. That style takes its font family from LocalTextStyle and, for most
 * styles, its color from the current MaterialTheme color scheme, so a theme or font change shows
 * up on the next recomposition with no state held here. The properties do not depend on each
 * other, so they can be read in any order.
 */
package com.prinoza.android.tveapps.feature.common.ui.styles

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.prinoza.android.tveapps.utils.onScreenSize

/**
 * The object holds no fields. Every style is computed in its getter, so there is nothing to cache
 * or reset.
 */
object TextStyles {
    /**
     * The number after the underscore tracks line height as a percent of font size, and 100 means
     * the line height equals the font size. Font family is read from LocalTextStyle instead of
     * being fixed, so these styles follow whatever font the enclosing theme provides.
     */
    val regular10_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 10.sp,
            lineHeight = 10.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    val regular12_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    /**
     * An example of the 140 suffix: 12sp times 1.4 is 16.8, and the line height is set to 16sp,
     * rounded down.
     */
    val regular12_140: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    val regular14_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    /**
     * Worked the same way, 14 times 1.4 is 19.6, giving 19sp, and in the next style 16 times 1.4
     * is 22.4, giving 22sp.
     */
    val regular14_140: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            lineHeight = 19.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    val regular16_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            lineHeight = 16.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    val regular16_140: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    /**
     * The semi-bold group keeps the same theme color and font-family source as the regular group,
     * and only the weight changes.
     */
    val semiBold12_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 12.sp,
            fontFamily = LocalTextStyle.current.fontFamily
        )

    val semiBold14_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 14.sp,
            fontFamily = LocalTextStyle.current.fontFamily
        )

    val semiBold16_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 16.sp,
            fontFamily = LocalTextStyle.current.fontFamily
        )

    /**
     * The 120 suffix means 1.2 times the font size, rounded down. For example, 18 times 1.2 is
     * 21.6, giving 21sp, and 20 times 1.2 gives exactly 24sp.
     */
    val semiBold18_120: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 21.sp,
            fontFamily = LocalTextStyle.current.fontFamily
        )

    val semiBold20_120: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 24.sp,
            fontFamily = LocalTextStyle.current.fontFamily
        )

    val semiBold20_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp,
            fontFamily = LocalTextStyle.current.fontFamily
        )
    
    /**
     * Again, 24 times 1.2 is 28.8, so the line height is 28sp.
     */
    val semiBold24_120: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 24.sp,
            lineHeight = 28.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.SemiBold
        )

    val bold12_100: TextStyle
        @Composable
        get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Bold
        )
    
    /**
     * This style sets its color to Color.Unspecified instead of a theme color. Its color is
     * therefore decided where the style is used, for example by a color argument or the
     * surrounding content color. Line height is 17sp against 14sp text.
     */
    val b1SemiBold: TextStyle
        @Composable
        get() = TextStyle(
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.SemiBold,
            color = Color.Unspecified,
            fontSize = 14.sp,
            lineHeight = 17.sp
        )
    
    val b1Regular: TextStyle
        @Composable
        get() = TextStyle(
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal,
            color = Color.Unspecified,
            fontSize = 14.sp,
            lineHeight = 17.sp
        )
    
    /**
     * The color is the theme's onPrimaryContainer, and the 27sp line height is far taller than the
     * 16sp font, about 169 percent.
     */
    val s1SemiBold: TextStyle
        @Composable
        get() = TextStyle(
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 27.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )

    /**
     * The font size comes from onScreenSize, with 22.sp given for phone and 25.sp for tablet. The
     * color is fixed to white, not taken from the theme, and no line height is set, so the font's
     * own line metrics apply.
     */
    val collapsedSeriesTitleRegular: TextStyle
        @Composable
        get() = TextStyle(
            fontSize = onScreenSize(phone = { 22.sp }, tablet = { 25.sp }),
            fontWeight = FontWeight.Normal,
            color = Color.White,
            fontFamily = LocalTextStyle.current.fontFamily,
        )

    /**
     * Like the other styles with unspecified color, this one relies on the caller or context for
     * its color. It is 24sp text on a 30sp line.
     */
    val t2SemiBold: TextStyle
        @Composable get() = TextStyle(
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 24.sp,
            lineHeight = 30.sp,
            color = Color.Unspecified
        )

    val b1Bold: TextStyle
        @Composable get() = TextStyle(
            color = Color.Unspecified,
            fontSize = 14.sp,
            lineHeight = 17.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Bold
        )

    /**
     * This style pairs 12sp text with the same 17sp line height as the 14sp styles above, so short
     * lines of mixed sizes can align.
     */
    val b3Regular: TextStyle
        @Composable get() = TextStyle(
            color = Color.Unspecified,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Normal
        )

    /**
     * This is the largest style here, with 32sp bold text on a 40sp line, which is 125 percent.
     */
    val t1Bold: TextStyle
        @Composable get() = TextStyle(
            color = Color.Unspecified,
            fontSize = 32.sp,
            lineHeight = 40.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Bold
        )

    /**
     * This style and the next set no lineHeight, so the font's default line metrics apply. Their
     * height can therefore differ from the styles that fix the line height.
     */
    val medium14: TextStyle
        @Composable get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Medium
        )

    val medium12: TextStyle
        @Composable get() = TextStyle(
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 12.sp,
            fontFamily = LocalTextStyle.current.fontFamily,
            fontWeight = FontWeight.Medium
        )
}
