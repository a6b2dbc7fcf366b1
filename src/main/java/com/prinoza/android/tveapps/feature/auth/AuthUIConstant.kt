package com.prinoza.android.tveapps.feature.auth

import androidx.compose.ui.unit.dp

/** Layout constants of the auth screens on tablets. */
object AuthUIConstant {
    val tabletContentHorizontalPadding = 48.dp
    val tabletContentBottomPadding = 32.dp
    val tabletAlertHorizontalPadding = 28.dp
}
