/*
 * Creates a GetLastProviderUseCase for Koin, backed by the LastProviderUsedRepository resolved
 * from the given scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.auth.adobe.LastProviderUsedRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.GetLastProviderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetLastProviderFactory : (Scope, ParametersHolder) -> GetLastProviderUseCase {
    /**
     * SetLastProviderFactory takes the same repository type, so both use cases read and write
     * through whatever LastProviderUsedRepository the scope supplies.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLastProviderUseCase {
        return GetLastProviderUseCase(
            scope.get<LastProviderUsedRepository>()
        )
    }
}
