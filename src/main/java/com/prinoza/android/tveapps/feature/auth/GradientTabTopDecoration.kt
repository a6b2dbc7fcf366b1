/*
 * Draws a full-width gradient strip of fixed height for the auth screens.
 */
package com.prinoza.android.tveapps.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.prinoza.android.tveapps.R

/** A dark band behind the auth toolbar, fading out downwards, so the toolbar stays readable. */
@Composable
fun GradientTabTopDecoration(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then full width, the auth_header_space height, and a
    // top-to-bottom gradient from the partly opaque black 0xCC000000 to transparent; the Box has
    // no content.
    Box(
        modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.auth_header_space))
            .background(Brush.verticalGradient(listOf(Color(0xCC000000), Color.Transparent)))
    )
}
