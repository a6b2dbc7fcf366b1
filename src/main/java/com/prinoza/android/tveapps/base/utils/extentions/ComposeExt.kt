package com.prinoza.android.tveapps.base.utils.extentions

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest

/** A Coil request for [data] (a url or any Coil model) that cross-fades in. */
@Composable
fun imageRequestBuilder(data: Any?): ImageRequest =
    ImageRequest.Builder(LocalContext.current)
        .data(data)
        .crossfade(true)
        .build()

val Configuration.isLandscape: Boolean
    get() = orientation == Configuration.ORIENTATION_LANDSCAPE

val Configuration.isPortrait: Boolean
    get() = orientation == Configuration.ORIENTATION_PORTRAIT

@JvmName("isLandscapeOf")
fun isLandscape(configuration: Configuration): Boolean = configuration.isLandscape

@JvmName("isPortraitOf")
fun isPortrait(configuration: Configuration): Boolean = configuration.isPortrait

/** Opens the Play Store page where the user manages subscriptions. */
val subscriptionIntent: Intent
    get() = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
