/*
 * Creates a DisableTroubleshootingLoggingUseCase for Koin by resolving the
 * TroubleshootingRepository from the calling scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.troubleshooting.TroubleshootingRepository
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.DisableTroubleshootingLoggingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DisableTroubleshootingLoggingFactory : (Scope, ParametersHolder) -> DisableTroubleshootingLoggingUseCase {
    /**
     * A new use case object comes back on every call, but the repository instance is whatever the
     * scope's own definition returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DisableTroubleshootingLoggingUseCase(scope.get<TroubleshootingRepository>())
}
