/*
 * Declares UpdateRemoteVideoProgressUseCase, holding a VideoRepository and an IndexCache, the same
 * pair that AddToMyListUseCase and RemoveFromMyListUseCase take.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.common.IndexCache
import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository

class UpdateRemoteVideoProgressUseCase(
    private val videoRepository: VideoRepository,
    private val indexCache: IndexCache,
)
