/*
 * Creates a SetAnalyticsSetupStatusUseCase over the AnalyticsSetupStatusRepository from the Koin
 * scope, the same repository type GetAnalyticsSetupStatusUseCaseFactory resolves.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.analytics.AnalyticsSetupStatusRepository
import com.prinoza.android.tveapps.core.domain.usecase.analytics.SetAnalyticsSetupStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetAnalyticsSetupStatusUseCaseFactory : (Scope, ParametersHolder) -> SetAnalyticsSetupStatusUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SetAnalyticsSetupStatusUseCase {
        // The ParametersHolder is ignored, and a missing repository definition makes get throw.
        return SetAnalyticsSetupStatusUseCase(
            scope.get<AnalyticsSetupStatusRepository>()
        )
    }
}
