/*
 * Assembles a GetHomeScreenDataUseCase from five scope-resolved dependencies: the home screen
 * repository, the config use case, the home index mapper, the build provider and the
 * current-profile observer use case. Every invoke returns a new instance.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.home.HomeScreenRepository
import com.prinoza.android.tveapps.core.domain.mapper.home.HomeIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentProfileUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.home.GetHomeScreenDataUseCase
import com.prinoza.android.tveapps.provider.BuildProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetHomeScreenDataUseCaseFactory : (Scope, ParametersHolder) -> GetHomeScreenDataUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetHomeScreenDataUseCase {
        val homeScreenRepository = scope.get<HomeScreenRepository>()
        val getConfigUseCase = scope.get<GetConfigUseCase>()
        val homeIndexDomainMapper = scope.get<HomeIndexDomainMapper>()
        val buildProvider = scope.get<BuildProvider>()
        val observeCurrentProfileUserUseCase = scope.get<ObserveCurrentProfileUserUseCase>()

        // The arguments are passed positionally in resolution order, so the constructor's
        // parameter order must match this sequence, and a change to one side needs the same change
        // on the other.
        return GetHomeScreenDataUseCase(homeScreenRepository, getConfigUseCase, homeIndexDomainMapper, buildProvider, observeCurrentProfileUserUseCase)
    }
}
