package com.prinoza.android.tveapps.feature.common.ui

import androidx.compose.material3.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.clickable as foundationClickable

/** A click with the app's ripple, in [rippleColor]. */
fun Modifier.clickable(
    rippleColor: Color = Colors.gray400,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = foundationClickable(
    interactionSource = null,
    indication = ripple(color = rippleColor),
    enabled = enabled,
    onClick = onClick
)
