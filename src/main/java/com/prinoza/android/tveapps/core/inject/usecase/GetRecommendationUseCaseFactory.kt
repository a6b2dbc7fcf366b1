/*
 * Creates a GetRecommendationUseCase wired to a HomeScreenRepository, a FetchConfigUseCase and a
 * HomeIndexDomainMapper from the Koin scope, so this use case depends on another use case as well
 * as on repository and mapper objects.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.home.HomeScreenRepository
import com.prinoza.android.tveapps.core.domain.mapper.home.HomeIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.FetchConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.home.GetRecommendationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRecommendationUseCaseFactory : (Scope, ParametersHolder) -> GetRecommendationUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRecommendationUseCase {
        // Call-site parameters are ignored, and the three lookups run left to right, stopping at
        // the first missing definition.
        return GetRecommendationUseCase(
            scope.get<HomeScreenRepository>(),
            scope.get<FetchConfigUseCase>(),
            scope.get<HomeIndexDomainMapper>()
        )
    }
}
