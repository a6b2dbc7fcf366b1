/*
 * Declares IsCcpaConsentFlowUseCase, which keeps one PolicyRepository as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.privacypolicy

import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository

class IsCcpaConsentFlowUseCase(
    private val policyRepository: PolicyRepository,
)
