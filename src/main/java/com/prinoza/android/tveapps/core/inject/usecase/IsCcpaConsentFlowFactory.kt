/*
 * Creates an IsCcpaConsentFlowUseCase for Koin, supplying the PolicyRepository that the calling
 * scope resolves.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.domain.usecase.privacypolicy.IsCcpaConsentFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsCcpaConsentFlowFactory : (Scope, ParametersHolder) -> IsCcpaConsentFlowUseCase {
    /**
     * A new use case is built on every invocation; sharing the repository instance depends
     * entirely on how PolicyRepository is declared.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = IsCcpaConsentFlowUseCase(scope.get<PolicyRepository>())
}
