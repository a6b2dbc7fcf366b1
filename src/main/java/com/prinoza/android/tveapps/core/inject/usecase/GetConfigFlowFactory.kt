/*
 * Builds a GetConfigFlowUseCase for Koin, handing it the ConfigRepository resolved from the scope
 * given to invoke.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetConfigFlowFactory : (Scope, ParametersHolder) -> GetConfigFlowUseCase {
    /**
     * Resolution fails with a Koin exception if ConfigRepository has not been declared.
     */
    override fun invoke(scope: Scope, param: ParametersHolder) = GetConfigFlowUseCase(scope.get<ConfigRepository>())
}
