/*
 * Declares GetLiveTvDetailsUseCase, holding a VideoRepository and a LiveTvDomainMapper as private
 * read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository
import com.prinoza.android.tveapps.core.domain.mapper.player.LiveTvDomainMapper

class GetLiveTvDetailsUseCase(
    private val videoRepository: VideoRepository,
    private val liveTvDomainMapper: LiveTvDomainMapper,
)
