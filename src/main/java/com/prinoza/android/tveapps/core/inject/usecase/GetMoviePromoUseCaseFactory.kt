/*
 * Returns a new GetMoviePromoUseCase on each invoke call, built with its no-argument constructor
 * without resolving anything from the scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.domain.usecase.movie.GetMoviePromoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetMoviePromoUseCaseFactory : (Scope, ParametersHolder) -> GetMoviePromoUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetMoviePromoUseCase {
        return GetMoviePromoUseCase()
    }
}
