/*
 * Declares RemoveFromMyListUseCase, holding the same VideoRepository and IndexCache pair as
 * AddToMyListUseCase.
 */
package com.prinoza.android.tveapps.core.domain.usecase.video

import com.prinoza.android.tveapps.core.data.common.IndexCache
import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository

class RemoveFromMyListUseCase(
    private val videoRepository: VideoRepository,
    private val indexCache: IndexCache,
)
