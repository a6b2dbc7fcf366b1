/*
 * Builds a CheckProviderAuthStateUseCase for Koin, wiring in the AuthRepository found in the scope
 * passed to invoke.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProviderAuthStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The (Scope, ParametersHolder) function type lines up with Koin's Scope.(ParametersHolder) -> T
 * definition, so an instance can serve as that lambda.
 */
class CheckProviderAuthStateFactory : (Scope, ParametersHolder) -> CheckProviderAuthStateUseCase {
    override fun invoke(scope: Scope, param: ParametersHolder) = CheckProviderAuthStateUseCase(scope.get<AuthRepository>())
}
