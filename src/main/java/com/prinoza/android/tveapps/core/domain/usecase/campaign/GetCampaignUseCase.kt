/*
 * Declares a use case that holds just a CampaignRepository, which is given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.campaign

import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository

class GetCampaignUseCase(
    private val campaignRepository: CampaignRepository,
)
