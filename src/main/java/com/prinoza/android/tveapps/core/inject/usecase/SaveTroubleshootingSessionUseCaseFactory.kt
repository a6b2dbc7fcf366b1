/*
 * Creates a SaveTroubleshootingSessionUseCase backed by the troubleshooting repository resolved
 * from the Koin scope, with a new use case for each invoke call.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.troubleshooting.TroubleshootingRepository
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.SaveTroubleshootingSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveTroubleshootingSessionUseCaseFactory : (Scope, ParametersHolder) -> SaveTroubleshootingSessionUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SaveTroubleshootingSessionUseCase {
        // The declared type on the val drives the generic scope.get() lookup, and Koin throws if
        // that type has no definition.
        val troubleshootingRepository: TroubleshootingRepository = scope.get()

        return SaveTroubleshootingSessionUseCase(troubleshootingRepository)
    }
}
