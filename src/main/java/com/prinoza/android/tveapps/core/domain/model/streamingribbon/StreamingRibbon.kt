package com.prinoza.android.tveapps.core.domain.model.streamingribbon

import com.prinoza.android.tveapps.core.domain.model.common.AnalyticInfo

/** A wide banner that opens a hub, a movie, a series or a special, or an outside link. */
data class StreamingRibbon(
    val mobileImageUrl: String?,
    val imageUrl: String?,
    val title: String?,
    val id: String?,
    val slug: String?,
    val targetType: StreamingRibbonTargetType?,
    val ribbonType: RibbonType,
    val analyticInfo: AnalyticInfo,
)

enum class StreamingRibbonTargetType { HUB, MOVIE, SERIES, SPECIAL, UNKNOWN }

enum class RibbonType { STREAMING_RIBBON, LINK }
