/*
 * Creates a ClearCampaignUseCase from the CampaignRepository that the given Koin scope resolves,
 * ignoring the call-site parameters.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository
import com.prinoza.android.tveapps.core.domain.usecase.campaign.ClearCampaignUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClearCampaignUseCaseFactory : (Scope, ParametersHolder) -> ClearCampaignUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClearCampaignUseCase {
        // A missing CampaignRepository definition makes get throw instead of returning null.
        return ClearCampaignUseCase(
            scope.get<CampaignRepository>()
        )
    }
}
