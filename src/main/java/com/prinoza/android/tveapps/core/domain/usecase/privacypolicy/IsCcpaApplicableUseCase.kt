/*
 * Declares IsCcpaApplicableUseCase, holding a PolicyRepository and a GetConfigUseCase as private
 * read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.privacypolicy

import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase

class IsCcpaApplicableUseCase(
    private val policyRepository: PolicyRepository,
    private val getConfigUseCase: GetConfigUseCase,
)
