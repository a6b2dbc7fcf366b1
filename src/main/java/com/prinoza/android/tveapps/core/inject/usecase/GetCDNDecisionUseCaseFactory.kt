/*
 * Creates a GetCDNDecisionUseCase from two dependencies, the config use case and the CDN decision
 * repository, fetching both from the given Koin scope on each invoke call.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.cdn.CdnDecisionRepository
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.player.GetCDNDecisionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCDNDecisionUseCaseFactory :
    (Scope, ParametersHolder) -> GetCDNDecisionUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetCDNDecisionUseCase {
        // Explicit type arguments pick the definitions, and if one is missing Koin throws before
        // construction.
        val getConfigUseCase = scope.get<GetConfigUseCase>()
        val cdnDecisionRepo = scope.get<CdnDecisionRepository>()

        return GetCDNDecisionUseCase(getConfigUseCase, cdnDecisionRepo)
    }
}
