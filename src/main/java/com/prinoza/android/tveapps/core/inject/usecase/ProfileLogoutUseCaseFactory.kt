/*
 * Creates a ProfileLogoutUseCase backed by the SSORepository resolved from the given Koin scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.ProfileLogoutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileLogoutUseCaseFactory : (Scope, ParametersHolder) -> ProfileLogoutUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileLogoutUseCase {
        // Parameters supplied when the use case is requested are not used.
        return ProfileLogoutUseCase(
            scope.get<SSORepository>()
        )
    }
}
