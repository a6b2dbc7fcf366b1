/*
 * Builds a GetRegCodeUseCase for Koin, giving it the SSORepository resolved from the calling
 * scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.GetRegCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRegCodeFactory : (Scope, ParametersHolder) -> GetRegCodeUseCase {
    /**
     * The profile auth state check resolves the same SSORepository type, so both use cases share
     * whatever instance its definition yields.
     */
    override fun invoke(scope: Scope, param: ParametersHolder) = GetRegCodeUseCase(scope.get<SSORepository>())
}
