/*
 * Creates an IsPlayStoreSubscriptionUseCase whose only dependency is the EntitlementsStateHolder
 * resolved from the Koin scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.domain.usecase.auth.EntitlementsStateHolder
import com.prinoza.android.tveapps.core.domain.usecase.purchases.IsPlayStoreSubscriptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsPlayStoreSubscriptionUseCaseFactory : (Scope, ParametersHolder) -> IsPlayStoreSubscriptionUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IsPlayStoreSubscriptionUseCase {
        // The ParametersHolder is ignored; get throws if no EntitlementsStateHolder is defined.
        return IsPlayStoreSubscriptionUseCase(
            scope.get<EntitlementsStateHolder>()
        )
    }
}
