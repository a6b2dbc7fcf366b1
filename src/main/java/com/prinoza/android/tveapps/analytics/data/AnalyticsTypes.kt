package com.prinoza.android.tveapps.analytics.data

/** Adobe settings for one build: the app version, where it runs and for which brand. */
data class AdobeParams(
    val appVersion: String,
    val platform: PlatformType,
    val brand: BrandType,
    val deviceId: String,
    val advertisingId: String?
)

/** Adobe Media (heartbeat) settings for a TVE build. */
data class TveHeartbeatParams(
    val appVersionName: String,
    val brand: BrandType,
    val platform: PlatformType,
    val advertisingId: String?
)

/**
 * The analytics' own brand list; its labels and prefixes live in each analytic. DEFAULT is a build
 * without a brand of its own.
 */
enum class BrandType { DEFAULT, HISTORY, LIFETIME, AETV, FYI, LMC, CRIME_CENTRAL, HISTORY_VAULT }

enum class PlatformType { FIRE_TV, ANDROID_TV, ANDROID }

enum class ContinuousPlaySource { AUTOPLAY, USERCLICK, NONE }

/** Kind of a clicked tile or of a played video, with its report label. */
enum class AnalyticContentType(val value: String) {
    EPISODE("Episode"),
    SERIES("Series"),
    DOCUMENTARY("Documentary"),
    MOVIE("Movie"),
    SPECIAL("Special"),
    CLIP("Clip"),
    PLAYLIST("Playlist"),
    NONE("None"),
    RIBBON("Ribbon"),
    HUB("Hub"),
    BUTTON("Button"),
    SEE_ALL("See All")
}

enum class AnalyticStreamType { LIVE, VOD }

enum class EpisodeTileType(private val label: String) {
    SEE_ALL("See All"),
    EPISODE("Episode"),
    SERIES("Series"),
    MOVIE("Movie"),
    UNKNOWN("Unknown");

    fun toStringValue(): String = label
}

enum class AnalyticSettingItem {
    ACCESSIBILITY,
    PRIVACY_NOTICE,
    PROFILE,
    SUPPORT,
    TV_PROVIDER,
    ALWAYS_USE_DOWNLOAD_VERSION,
    CONTACT_US,
    DOWNLOAD_OPTIONS,
    DOWNLOAD_VIDEO_OVER_WIFI,
    STREAM_VIDEO_OVER_WIFI,
    PRIVACY_MANAGER,
    DEV_OPTIONS,
    AD_CHOICES,
    CAPTIONS,
    NIELSEN,
    TROUBLESHOOTING,
    TERMS_OF_USE,
    ACKNOWLEDGEMENTS
}

/** What a tile click did (only carried by TileSelect). */
enum class ClickActionType { PLAY, INFO }

enum class SignInMethodType { ON_SCREEN_SIGN_IN }

enum class SsoPlacementType { SIGN_IN }

enum class PlanType { MONTHLY, ANNUAL }

enum class TrialStatusType { TRIAL }

/** A playback position or offset in seconds. */
data class Seconds(val value: Double)

/** Where the user came from; only the content discovery type is reported. */
data class ReferralSourceInfo(val contentDiscoveryType: String?)
