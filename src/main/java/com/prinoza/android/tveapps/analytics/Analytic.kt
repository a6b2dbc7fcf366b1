package com.prinoza.android.tveapps.analytics

import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.UserProperty

/**
 * One analytics back end. [AnalyticsManager] hands it every event and user property; it reports
 * the ones it tracks. Each analytic keeps its own [params].
 */
abstract class Analytic<P>(@Suppress("UNUSED_PARAMETER") params: P) {

    abstract fun sendEvent(event: Event)

    abstract fun <T> updateProperty(property: UserProperty<T>)

    /** The playback position in milliseconds; only playback analytics use it. */
    open fun updateProgress(progress: Long) {}
}

/** The SVOD platformBrand value: "<platform>:<brand>", e.g. "Android:LMC". */
fun analyticsString(platformBrand: Pair<PlatformType, BrandType>): String {
    val platform = when (platformBrand.first) {
        PlatformType.FIRE_TV -> "FireTV"
        PlatformType.ANDROID_TV -> "AndroidTV"
        PlatformType.ANDROID -> "Android"
    }
    return "$platform:${platformBrand.second.name}"
}

/** A missing value is reported as "none". */
fun String?.orNone(): String = this ?: "none"
