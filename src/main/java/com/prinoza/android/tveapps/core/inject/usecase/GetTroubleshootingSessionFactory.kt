/*
 * Creates a GetTroubleshootingSessionUseCase for Koin, backed by the TroubleshootingRepository
 * resolved from the calling scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.troubleshooting.TroubleshootingRepository
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.GetTroubleshootingSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTroubleshootingSessionFactory : (Scope, ParametersHolder) -> GetTroubleshootingSessionUseCase {
    /**
     * DisableTroubleshootingLoggingUseCase draws on that same repository type, so both use cases
     * act on the scope's single binding for it.
     */
    override fun invoke(scope: Scope, param: ParametersHolder) = GetTroubleshootingSessionUseCase(scope.get<TroubleshootingRepository>())
}
