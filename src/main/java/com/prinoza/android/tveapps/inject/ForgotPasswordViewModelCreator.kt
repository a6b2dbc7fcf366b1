/*
 * Builds a ForgotPasswordViewModel for Koin by resolving its three dependencies from the given
 * scope; the caller's parameters are never read.
 */
package com.prinoza.android.tveapps.inject

import androidx.lifecycle.SavedStateHandle
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileExistenceAndSendForgotPasswordUseCase
import com.prinoza.android.tveapps.feature.auth.forgotpassword.ForgotPasswordViewModel
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ForgotPasswordViewModelCreator : (Scope, ParametersHolder) -> ForgotPasswordViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ForgotPasswordViewModel {
        // Arguments are positional, so their order must match the view model's constructor; the
        // SavedStateHandle also comes from the scope, so that scope must be able to provide one.
        return ForgotPasswordViewModel(
            scope.get<CheckProfileExistenceAndSendForgotPasswordUseCase>(),
            scope.get<ResProvider>(),
            scope.get<SavedStateHandle>()
        )
    }
}
