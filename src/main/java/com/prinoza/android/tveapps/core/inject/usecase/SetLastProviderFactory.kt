/*
 * Creates a SetLastProviderUseCase for Koin, giving it the LastProviderUsedRepository resolved
 * from the calling scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.adobe.LastProviderUsedRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.SetLastProviderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetLastProviderFactory : (Scope, ParametersHolder) -> SetLastProviderUseCase {
    /**
     * Resolution throws if LastProviderUsedRepository has no definition visible from this scope.
     */
    override fun invoke(scope: Scope, param: ParametersHolder) = SetLastProviderUseCase(scope.get<LastProviderUsedRepository>())
}
