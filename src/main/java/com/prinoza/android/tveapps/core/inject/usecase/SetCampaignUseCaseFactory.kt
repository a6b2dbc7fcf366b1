package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository
import com.prinoza.android.tveapps.core.domain.usecase.campaign.SetCampaignUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arity of 2 matches Function2. Koin passes the resolving scope and the call-site parameters,
 * and this factory ignores the parameters.
 */
class SetCampaignUseCaseFactory : Function2<Scope, ParametersHolder, SetCampaignUseCase>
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
