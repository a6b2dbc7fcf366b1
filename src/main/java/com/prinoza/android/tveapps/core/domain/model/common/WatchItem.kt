package com.prinoza.android.tveapps.core.domain.model.common

import com.prinoza.android.tveapps.core.domain.model.PercentProgress

/**
 * A tile of a row: [tag] (series or program title), [topLabel] (season and episode, or duration),
 * [name] (episode title), the watch progress, the images, analytics data and the spoken label.
 */
data class WatchItem(
    val tag: String,
    val topLabel: String,
    val name: String,
    val percentProgress: PercentProgress,
    val imagePreview: ImagePreview,
    val metaInfo: MetaInfo,
    val contentDescription: String,
)
