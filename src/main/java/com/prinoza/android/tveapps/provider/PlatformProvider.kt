/*
 * Sorts the running device into one of four platforms. It checks for Fire TV first, then for a
 * television UI mode, then for screen width, and falls back to phone.
 */
package com.prinoza.android.tveapps.provider

import android.content.Context
import android.content.res.Configuration
import com.prinoza.android.tveapps.utils.TABLET_MIN_WIDTH_DP

enum class Platform { MOBILE, TABLET, FIRE_TV, ANDROID_TV }

/** The kind of device the app runs on. */
interface PlatformProvider {
    fun getPlatform(): Platform
}

/**
 * Phones and tablets count as portable and both TV kinds do not, so isTv is the exact opposite.
 */
fun PlatformProvider.isPortable(): Boolean = getPlatform().let { it == Platform.MOBILE || it == Platform.TABLET }

fun PlatformProvider.isTv(): Boolean = !isPortable()

/** Tells the device from its UI mode, its features and its smallest screen width. */
class PlatformProviderImpl(private val context: Context) : PlatformProvider {
    override fun getPlatform(): Platform {
        val configuration = context.resources.configuration
        // uiMode is masked down to its type bits before the comparison, because the same field
        // also carries night-mode bits.
        val television = configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
        return when {
            context.packageManager.hasSystemFeature(FIRE_TV_FEATURE) -> Platform.FIRE_TV
            television -> Platform.ANDROID_TV
            configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP -> Platform.TABLET
            else -> Platform.MOBILE
        }
    }

    private companion object {
        const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"
    }
}
