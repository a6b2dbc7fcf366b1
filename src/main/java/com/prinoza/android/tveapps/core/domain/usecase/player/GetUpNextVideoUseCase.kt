/*
 * Declares GetUpNextVideoUseCase, holding a VideoRepository and a VideoDetailsDomainMapper;
 * GetVodVideoDetailsUseCase takes the same two types.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.video.VideoRepository
import com.prinoza.android.tveapps.core.domain.mapper.player.VideoDetailsDomainMapper

class GetUpNextVideoUseCase(
    private val videoRepository: VideoRepository,
    private val videoDetailsDomainMapper: VideoDetailsDomainMapper,
)
