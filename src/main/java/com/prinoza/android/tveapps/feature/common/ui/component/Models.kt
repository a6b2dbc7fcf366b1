package com.prinoza.android.tveapps.feature.common.ui.component

import com.prinoza.android.tveapps.component.button.downloads.DownloadView

/** One row of the downloading list. */
data class Downloading(
    val id: String,
    val title: String,
    val previewImageUrl: String,
    val state: DownloadView.State,
    val placeholderUrl: Any? = null,
)

/** One downloaded asset that is ready to watch. */
data class ReadyToWatch(
    val assetId: String,
    val placeholderUrl: String,
    val previewImageUrl: String,
    val episodeNumber: String,
    val episodeName: String,
    val episodeInfo: String,
    val description: String,
    val action: PlayAction,
)

enum class DescriptionState { EXPANDED, COLLAPSED }

/** Play from the start, or replay a watched asset. */
enum class PlayAction { Play, Replay }
