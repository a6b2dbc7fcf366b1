/*
 * Declares GetUpNextRecommendationUseCase, holding a PlayListRepository, the repository type the
 * playlist use cases also take, and an UpNextRecommendationsDomainMapper.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.player.UpNextRecommendationsDomainMapper

class GetUpNextRecommendationUseCase(
    private val playListRepository: PlayListRepository,
    private val upNextRecommendationsDomainMapper: UpNextRecommendationsDomainMapper,
)
