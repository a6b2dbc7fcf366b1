/*
 * Declares a use case that stores only a CampaignRepository supplied at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.campaign

import com.prinoza.android.tveapps.core.data.repository.campaign.CampaignRepository

class SetCampaignUseCase(
    private val campaignRepository: CampaignRepository,
)
