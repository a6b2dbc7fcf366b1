package com.prinoza.android.tveapps.feature.common.ui

import androidx.compose.ui.graphics.Color

/** The app palette. The grays run from light (gray50) to dark (gray900). */
object Colors {
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val black25 = Color(0x40000000)
    // Fill of disabled controls and the back-button ripple; lightGray text stays readable on it.
    val gray25 = Color(0xFF404040)
    val lightGray = Color(0xFFBDBDBD)
    val gray50 = Color(0xFFF2F2F2)
    val gray100 = Color(0xFFE6E6E6)
    val gray200 = Color(0xFFCCCCCC)
    val gray400 = Color(0xFF999999)
    val gray700 = Color(0xFF4D4D4D)
    val gray800 = Color(0xFF333333)
    val gray900 = Color(0xFF1A1A1A)
    val brandStart = Color(0xFF6A1FD0)
    val brandEnd = Color(0xFFD0206A)
}

/** The brand gradient (R.color.gradient_start to R.color.gradient_end) of buttons and tab highlights. */
val brandHorizontalGradient = androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(Colors.brandStart, Colors.brandEnd))
