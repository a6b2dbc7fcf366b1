/*
 * Declares a use case that stores the home screen repository, a home index mapper and
 * FetchConfigUseCase. That is the suspending fetch, not GetConfigUseCase, which reads the stored
 * config.
 */
package com.prinoza.android.tveapps.core.domain.usecase.home

import com.prinoza.android.tveapps.core.data.repository.home.HomeScreenRepository
import com.prinoza.android.tveapps.core.domain.mapper.home.HomeIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.FetchConfigUseCase

class GetRecommendationUseCase(
    private val homeScreenRepository: HomeScreenRepository,
    private val fetchConfigUseCase: FetchConfigUseCase,
    private val homeIndexDomainMapper: HomeIndexDomainMapper,
)
