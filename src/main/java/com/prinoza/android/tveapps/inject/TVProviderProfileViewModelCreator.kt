/*
 * Builds a TVProviderProfileViewModel for Koin from six dependencies resolved from the scope:
 * logout, observation of the current user and of MVPD navigation, the observable auth web view,
 * auth-state checks and setting the last provider. The ParametersHolder is not used.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserAuthStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveMVPDNavigateToUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.SetLastProviderUseCase
import com.prinoza.android.tveapps.feature.settings.mvpd.ObservableAuthWebView
import com.prinoza.android.tveapps.feature.settings.mvpd.TVProviderProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TVProviderProfileViewModelCreator : (Scope, ParametersHolder) -> TVProviderProfileViewModel {
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): TVProviderProfileViewModel {
        // ObservableAuthWebView is resolved the same way as the use cases, so the lifetime Koin
        // gives that definition decides whether profile screens share one instance.
        return TVProviderProfileViewModel(
            scope.get<LogoutUseCase>(),
            scope.get<ObserveCurrentUserUseCase>(),
            scope.get<ObserveMVPDNavigateToUrlUseCase>(),
            scope.get<ObservableAuthWebView>(),
            scope.get<CheckUserAuthStateUseCase>(),
            scope.get<SetLastProviderUseCase>()
        )
    }
}
