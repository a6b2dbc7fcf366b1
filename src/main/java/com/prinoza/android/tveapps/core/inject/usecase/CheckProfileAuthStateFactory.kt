/*
 * Builds a CheckProfileAuthStateUseCase for Koin by resolving its SSORepository from the supplied
 * scope each time the factory is invoked.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileAuthStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckProfileAuthStateFactory : (Scope, ParametersHolder) -> CheckProfileAuthStateUseCase {
    /**
     * Scope.get throws if no SSORepository definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, param: ParametersHolder) = CheckProfileAuthStateUseCase(scope.get<SSORepository>())
}
