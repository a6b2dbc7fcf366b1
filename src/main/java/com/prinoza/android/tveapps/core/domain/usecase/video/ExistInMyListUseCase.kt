/*
 * Declares ExistInMyListUseCase, which keeps one VideoRepository as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.video

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository

class ExistInMyListUseCase(
    private val videoRepository: VideoRepository,
)
