/*
 * Shows a remote logo image at a fixed 24dp height, scaled to fit whole without cropping, loaded
 * by Coil from the request that imageRequestBuilder builds for the URL.
 */
package com.prinoza.android.tveapps.component.sponsorlogo

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prinoza.android.tveapps.base.utils.extentions.imageRequestBuilder

/** The sponsor's logo, 24dp high, beside a "sponsored by" label. */
@Composable
fun SponsorLogo(logoUrl: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain and the 24dp height is appended to it; the
    // null description keeps accessibility services from announcing the image.
    AsyncImage(
        model = imageRequestBuilder(logoUrl),
        contentDescription = null,
        modifier = modifier.height(24.dp),
        contentScale = ContentScale.Fit,
    )
}
