/*
 * Creates a GetAnalyticsSetupStatusUseCase over the AnalyticsSetupStatusRepository resolved from
 * the Koin scope; SetAnalyticsSetupStatusUseCaseFactory resolves the same repository type.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.analytics.AnalyticsSetupStatusRepository
import com.prinoza.android.tveapps.core.domain.usecase.analytics.GetAnalyticsSetupStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAnalyticsSetupStatusUseCaseFactory : (Scope, ParametersHolder) -> GetAnalyticsSetupStatusUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetAnalyticsSetupStatusUseCase {
        // The ParametersHolder is not consulted, so caller-supplied parameters are dropped.
        return GetAnalyticsSetupStatusUseCase(
            scope.get<AnalyticsSetupStatusRepository>()
        )
    }
}
