/*
 * Declares IsCcEnabledUseCase, which keeps a single VideoRepository as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository

class IsCcEnabledUseCase(
    private val videoRepository: VideoRepository,
)
