/*
 * Creates a GetCampaignUseCase from the CampaignRepository resolved in the given Koin scope, the
 * same type ClearCampaignUseCaseFactory resolves.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository
import com.prinoza.android.tveapps.core.domain.usecase.campaign.GetCampaignUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCampaignUseCaseFactory : (Scope, ParametersHolder) -> GetCampaignUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCampaignUseCase {
        // Parameters from the call site are ignored here.
        return GetCampaignUseCase(
            scope.get<CampaignRepository>()
        )
    }
}
