/*
 * Spinner plays a Lottie animation from a raw resource at a fixed dimension-resource size and
 * repeats it for as long as it stays in composition. LoadingOverlay paints a themed background and
 * centers a Spinner over it.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.prinoza.android.tveapps.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun Spinner(
    modifier: Modifier = Modifier
) {
    // The composition is loaded asynchronously and can be null until the raw resource is parsed,
    // and LottieAnimation accepts that null value.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.preloader)
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .size(dimensionResource(R.dimen.spinner_size))
            .then(modifier),
        iterations = Int.MAX_VALUE
    )
}

@Composable
fun LoadingOverlay(
    modifier: Modifier = Modifier
) {
    // The overlay has no fill-size modifier of its own. Without a size from the caller, it wraps
    // to the spinner.
    Box(
        modifier = modifier
            .background(colorResource(R.color.loading_background_color))
            .clickable(enabled = false, onClick = {})
    ) {
        Spinner(modifier = Modifier.align(Alignment.Center))
    }
}
