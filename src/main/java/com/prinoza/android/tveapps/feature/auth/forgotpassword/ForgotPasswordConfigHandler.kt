package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.feature.auth.AuthViewModel

internal class ForgotPasswordConfigHandler(private val authViewModel: AuthViewModel) {
    /**
     * The Unit argument is ignored; each call shows the "check your email" alert.
     */
    suspend operator fun invoke(unit: Unit) {
        authViewModel.getForgotPasswordConfig()
    }
}

internal val AuthViewModel.alertHandler get() = ForgotPasswordConfigHandler(this)
