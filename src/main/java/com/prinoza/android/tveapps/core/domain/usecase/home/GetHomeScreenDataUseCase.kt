/*
 * Declares a use case that stores the home screen repository, GetConfigUseCase, a home index
 * mapper, the build provider and an ObserveCurrentProfileUserUseCase. Whether
 * ObserveCurrentSvodUserUseCase or ObserveCurrentTveProfileUserUseCase arrives there is decided by
 * whoever constructs it.
 */
package com.prinoza.android.tveapps.core.domain.usecase.home

import com.prinoza.android.tveapps.core.data.repository.home.HomeScreenRepository
import com.prinoza.android.tveapps.core.domain.mapper.home.HomeIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentProfileUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.provider.BuildProvider

class GetHomeScreenDataUseCase(
    private val homeScreenRepository: HomeScreenRepository,
    private val getConfigUseCase: GetConfigUseCase,
    private val homeIndexDomainMapper: HomeIndexDomainMapper,
    private val buildProvider: BuildProvider,
    private val observeCurrentProfileUserUseCase: ObserveCurrentProfileUserUseCase,
)
