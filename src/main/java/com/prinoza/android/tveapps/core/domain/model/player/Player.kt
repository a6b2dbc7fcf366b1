package com.prinoza.android.tveapps.core.domain.model.player

/** A video as the player needs it. */
data class VideoDetails(
    val id: String,
    val title: String? = null,
    val publicUrl: String? = null,
    val supportAudioDescription: Boolean = false,
    val isBehindWall: Boolean = true,
    val restrictionId: Int? = null,
    val rating: String? = null,
    val isLive: Boolean = false,
)

/** Whether the video is a live channel rather than on demand. */
val VideoDetails.isLiveTv: Boolean get() = isLive

/** The url the player opens, and which service gave it. */
data class PlayerUrl(val videoUrl: String, val providerType: PlayerUrlProviderType)

enum class PlayerUrlProviderType { ARGUS, THE_PLATFORM }
