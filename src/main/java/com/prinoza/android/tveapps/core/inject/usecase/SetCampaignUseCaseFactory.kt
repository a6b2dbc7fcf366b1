package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository
import com.prinoza.android.tveapps.core.domain.usecase.campaign.SetCampaignUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin passes the resolving scope and the call-site parameters, and this factory ignores the
 * parameters.
 */
class SetCampaignUseCaseFactory : (Scope, ParametersHolder) -> SetCampaignUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SetCampaignUseCase {
        return SetCampaignUseCase(
            scope.get<CampaignRepository>()
        )
    }
}
