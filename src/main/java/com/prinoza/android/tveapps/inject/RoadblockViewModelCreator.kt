/*
 * Builds a RoadblockViewModel for Koin, resolving analytics, config and resource providers from
 * the scope and ignoring the parameters.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.feature.auth.roadblock.RoadblockViewModel
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RoadblockViewModelCreator : (Scope, ParametersHolder) -> RoadblockViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RoadblockViewModel {
        // Each call resolves all three dependencies again and returns a new instance; a missing
        // definition makes Koin throw here.
        return RoadblockViewModel(scope.get<AnalyticsManager>(), scope.get<GetConfigUseCase>(), scope.get<ResProvider>())
    }
}
