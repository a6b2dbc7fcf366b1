/*
 * Returns a fresh GetPromoUseCase built with no dependencies, so the scope and parameters do not
 * affect the result.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.domain.usecase.common.GetPromoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPromoFactory : (Scope, ParametersHolder) -> GetPromoUseCase {
    override fun invoke(scope: Scope, param: ParametersHolder) = GetPromoUseCase()
}
