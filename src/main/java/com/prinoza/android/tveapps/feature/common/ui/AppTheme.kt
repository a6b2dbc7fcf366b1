package com.prinoza.android.tveapps.feature.common.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes shared by the screens and their previews. */
data class Dimens(
    val collectionCardHeightDefault: Dp = 480.dp,
)

object AppTheme {
    val dimens = Dimens()
}

private val AppColorScheme = darkColorScheme(
    primary = Colors.brandStart,
    onPrimary = Colors.white,
    secondary = Colors.brandEnd,
    background = Colors.black,
    onBackground = Colors.white,
    surface = Colors.gray900,
    onSurface = Colors.white,
    primaryContainer = Colors.black,
    onPrimaryContainer = Colors.white,
)

/** The app's dark Material 3 theme; the M2 widgets some components use get white content too. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColorScheme) {
        CompositionLocalProvider(
            androidx.compose.material.LocalContentColor provides Colors.white,
            content = content
        )
    }
}
