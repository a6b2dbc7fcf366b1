package com.prinoza.android.tveapps.core.domain.model.common

import com.prinoza.android.tveapps.core.domain.model.PercentProgress

/**
 * A featured tile: title, call to action, title logo, info line (duration or episodes), genres,
 * description, image, progress and wall state, analytics data and the spoken label.
 */
data class Feature(
    val title: String,
    val cta: String,
    val titleLogoUrl: String,
    val infoLine: String,
    val genres: String,
    val description: String,
    val imageUrl: String,
    val progress: PercentProgress,
    val isBehindWall: Boolean,
    val metaInfo: MetaInfo,
    val contentDescription: String,
    val externalUrl: String? = null,
    val analyticInfo: AnalyticInfo? = null,
    val subTitle: String = "",
)
