/*
 * Creates TroubleshootingViewModel instances when Koin asks for one. It wires in developer-options
 * storage, reading and saving the troubleshooting session, turning off troubleshooting logging and
 * the log manager, all resolved from the calling scope.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.base.feature.settings.troubleshooting.TroubleshootingViewModel
import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.DisableTroubleshootingLoggingUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.GetTroubleshootingSessionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.troubleshooting.SaveTroubleshootingSessionUseCase
import com.prinoza.android.tveapps.core.troubleshooting.TroubleshootingLogManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for TroubleshootingViewModel. Its function type names the view model's own type,
 * so Koin registers the definition under TroubleshootingViewModel.
 */
class TroubleshootingViewModelCreator : (Scope, ParametersHolder) -> TroubleshootingViewModel {
    /**
     * The parameters holder is ignored, and all five types must be resolvable from the scope or
     * Koin throws before the view model exists.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TroubleshootingViewModel {
        // Constructor arguments are positional, so keep this order aligned with the view model's
        // parameters whenever either side changes.
        return TroubleshootingViewModel(
            scope.get<DevOptionsRepository>(),
            scope.get<GetTroubleshootingSessionUseCase>(),
            scope.get<SaveTroubleshootingSessionUseCase>(),
            scope.get<DisableTroubleshootingLoggingUseCase>(),
            scope.get<TroubleshootingLogManager>()
        )
    }
}
