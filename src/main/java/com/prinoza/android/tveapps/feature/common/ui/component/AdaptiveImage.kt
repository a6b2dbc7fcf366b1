/*
 * Loads a remote image with Coil only after the composable knows its own layout size, and asks for
 * an image of that size. The measured size and the chosen URL are kept in remembered state.
 * Changing either one rebuilds the request. If a sized load fails, the image switches to the
 * fallback URL.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.LocalLifecycleOwner

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.request.Parameters
import coil.size.Precision

@Composable
fun AdaptiveImage(
    url: String,
    modifier: Modifier = Modifier,
    fallbackUrl: String? = null,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
    placeholderContentScale: ContentScale = ContentScale.Inside,
    size: IntSize = IntSize.Zero,
    configure: ImageRequest.Builder.() -> Unit = {},
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts at the size argument and is then overwritten by onSizeChanged. Because it is
    // remembered without keys, later changes to the size argument are ignored.
    val realSize = remember { mutableStateOf(size) }
    // An empty url uses fallbackUrl, or an empty string if there is none. Keying on both URLs
    // resets any fallback switch made by onError.
    val realUrl = remember(url, fallbackUrl) { mutableStateOf(if (url.isEmpty()) fallbackUrl ?: "" else url) }

    // No data is loaded until the layout size is known.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .apply { if (realSize.value != IntSize.Zero) parameters(Parameters.Builder().set("w", realSize.value.width).set("h", realSize.value.height).build()) }
        .apply { tag(IntSize::class.java, realSize.value) }
        .apply { lifecycle(lifecycleOwner) }
        .apply { data(if (realSize.value == IntSize.Zero) null else realUrl.value) }
        .apply { precision(Precision.INEXACT) }
        .apply { crossfade(true) }
        .apply(configure)
        .build()

    // For example, a 300x200 layout rebuilds the request with w=300, h=200 and that size as its
    // tag. Before measurement, the data is null.
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier.onSizeChanged { realSize.value = it },
        loading = {
            if (placeholder != null) {
                Image(
                    painter = placeholder,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = placeholderContentScale
                )
            }
        },
        onError = {
            if (realSize.value != IntSize.Zero) realUrl.value = fallbackUrl ?: ""
            onError?.invoke(it)
        },
        contentScale = contentScale,
    )
}
