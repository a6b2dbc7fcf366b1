/*
 * Declares GetCDNDecisionUseCase, holding a GetConfigUseCase and a CdnDecisionRepository as
 * private read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.cdn.CdnDecisionRepository
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase

class GetCDNDecisionUseCase(
    private val getConfigUseCase: GetConfigUseCase,
    private val cdnDecisionRepository: CdnDecisionRepository,
)
