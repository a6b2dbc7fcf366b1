/*
 * Declares SetIsCcEnabledUseCase, which keeps one VideoRepository as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository

class SetIsCcEnabledUseCase(
    private val videoRepository: VideoRepository,
)
