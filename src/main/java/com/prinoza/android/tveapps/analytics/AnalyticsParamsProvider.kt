/*
 * Turns the package info, the Android id and the build and platform providers into the AdobeParams
 * and TveHeartbeatParams that AnalyticsModule passes to the analytics. Each call reads these
 * sources again, and nothing is cached.
 */
package com.prinoza.android.tveapps.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.prinoza.android.tveapps.analytics.data.AdobeParams
import com.prinoza.android.tveapps.analytics.data.BrandType
import com.prinoza.android.tveapps.analytics.data.PlatformType
import com.prinoza.android.tveapps.analytics.data.TveHeartbeatParams
import com.prinoza.android.tveapps.provider.Brand
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.Platform
import com.prinoza.android.tveapps.provider.PlatformProvider

/**
 * Builds the analytics' settings from the app's version, the device and the build. No advertising
 * id is read, so it is reported as "none".
 */
class AnalyticsParamsProvider(
    private val context: Context,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider
) {

    /**
     * Only the Adobe settings carry the device id.
     */
    fun adobeParams() = AdobeParams(appVersion(), platform(), brand(), deviceId(), advertisingId = null)

    /**
     * The arguments are ordered brand before platform to match the TveHeartbeatParams constructor,
     * which is the reverse of AdobeParams.
     */
    fun heartbeatParams() = TveHeartbeatParams(appVersion(), brand(), platform(), advertisingId = null)

    /**
     * versionName can be null, and orEmpty reports that case as "" rather than null.
     */
    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /**
     * Reads ANDROID_ID; a null result becomes "", so deviceId is never null.
     */
    @SuppressLint("HardwareIds")
    private fun deviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * MOBILE and TABLET both map to ANDROID, so analyticsString reports either one as "Android".
     */
    private fun platform() = when (platformProvider.getPlatform()) {
        Platform.FIRE_TV -> PlatformType.FIRE_TV
        Platform.ANDROID_TV -> PlatformType.ANDROID_TV
        Platform.MOBILE, Platform.TABLET -> PlatformType.ANDROID
    }

    /**
     * Only LMC and DEFAULT can come out of here, so the other BrandType values never reach these
     * params from this provider.
     */
    private fun brand() = when (buildProvider.getBrand()) {
        Brand.LMC -> BrandType.LMC
        Brand.DEFAULT -> BrandType.DEFAULT
    }
}
