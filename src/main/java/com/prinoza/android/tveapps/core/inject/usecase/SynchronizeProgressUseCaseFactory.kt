/*
 * Returns a new SynchronizeProgressUseCase from its no-argument constructor each time invoke runs,
 * taking no dependency from the Koin scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.domain.usecase.auth.SynchronizeProgressUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SynchronizeProgressUseCaseFactory : (Scope, ParametersHolder) -> SynchronizeProgressUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SynchronizeProgressUseCase {
        return SynchronizeProgressUseCase()
    }
}
