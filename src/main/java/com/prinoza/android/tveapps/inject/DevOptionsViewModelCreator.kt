/*
 * Builds a DevOptionsViewModel for Koin, giving it the DevOptionsRepository resolved from the
 * scope; the parameters passed in are ignored.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.feature.settings.devoptions.DevOptionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevOptionsViewModelCreator : (Scope, ParametersHolder) -> DevOptionsViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DevOptionsViewModel {
        // Koin throws here if no DevOptionsRepository definition can be resolved from this scope.
        return DevOptionsViewModel(scope.get<DevOptionsRepository>())
    }
}
