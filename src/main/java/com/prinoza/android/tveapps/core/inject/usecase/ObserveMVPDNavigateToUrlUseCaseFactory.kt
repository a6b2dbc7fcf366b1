/*
 * Returns a new ObserveMVPDNavigateToUrlUseCase from its no-argument constructor on each invoke,
 * resolving nothing from the Koin scope, so repeated calls give distinct instances.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveMVPDNavigateToUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveMVPDNavigateToUrlUseCaseFactory : (Scope, ParametersHolder) -> ObserveMVPDNavigateToUrlUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ObserveMVPDNavigateToUrlUseCase {
        return ObserveMVPDNavigateToUrlUseCase()
    }
}
