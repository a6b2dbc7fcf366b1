/*
 * Builds a TVProviderLoginViewModel for Koin. It pulls from the scope the MVPD list, login, MVPD
 * navigation-URL observation, the auth repository, analytics, current-user observation and setting
 * the last provider. Parameters passed by the caller are ignored, so the view model gets no
 * per-screen arguments through this path.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.LoginUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveMVPDNavigateToUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.SetLastProviderUseCase
import com.prinoza.android.tveapps.core.domain.usecase.mvpd.GetMvpdListUseCase
import com.prinoza.android.tveapps.feature.settings.mvpd.TVProviderLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TVProviderLoginViewModelCreator : (Scope, ParametersHolder) -> TVProviderLoginViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TVProviderLoginViewModel {
        // Seven dependencies are resolved in constructor order, and each scope.get throws if its
        // type is not registered, so any new constructor parameter also needs a Koin definition.
        return TVProviderLoginViewModel(
            scope.get<GetMvpdListUseCase>(),
            scope.get<LoginUseCase>(),
            scope.get<ObserveMVPDNavigateToUrlUseCase>(),
            scope.get<AuthRepository>(),
            scope.get<AnalyticsManager>(),
            scope.get<ObserveCurrentUserUseCase>(),
            scope.get<SetLastProviderUseCase>()
        )
    }
}
