package com.prinoza.android.tveapps.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** Smallest width at which a screen counts as a tablet. */
const val TABLET_MIN_WIDTH_DP = 600

/** True on a tablet (smallest screen width of 600dp or more). */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

/** The [phone] value on phones, the [tablet] one (by default the same) on tablets. */
@Composable
fun <T> onScreenSize(phone: () -> T, tablet: () -> T = phone): T =
    if (isTablet()) tablet() else phone()
