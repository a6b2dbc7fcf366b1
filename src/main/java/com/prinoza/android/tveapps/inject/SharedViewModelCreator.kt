/*
 * Builds a SharedViewModel for Koin from the one use case it needs, resolved from the scope;
 * parameters are ignored.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.core.domain.usecase.analytics.GetAnalyticsSetupStatusUseCase
import com.prinoza.android.tveapps.feature.common.viewmodel.SharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SharedViewModelCreator : (Scope, ParametersHolder) -> SharedViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SharedViewModel {
        // A new instance is returned on every call, so whether callers share one depends on how
        // Koin scopes this definition.
        return SharedViewModel(scope.get<GetAnalyticsSetupStatusUseCase>())
    }
}
