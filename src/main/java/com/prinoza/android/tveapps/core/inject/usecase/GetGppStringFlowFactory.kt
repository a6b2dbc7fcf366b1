/*
 * Creates a GetGppStringFlowUseCase for Koin, supplying it with the PolicyRepository looked up in
 * the calling scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.privacypolicy.PolicyRepository
import com.prinoza.android.tveapps.core.domain.usecase.privacypolicy.GetGppStringFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetGppStringFlowFactory : (Scope, ParametersHolder) -> GetGppStringFlowUseCase {
    /**
     * The same PolicyRepository type also feeds IsCcpaConsentFlowUseCase through its own factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetGppStringFlowUseCase(scope.get<PolicyRepository>())
}
