/*
 * Forwards each error to AuthViewModel.passError through a suspend callable object.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.feature.auth.AuthViewModel

internal class PasswordErrorHandler(private val authViewModel: AuthViewModel) {
    suspend operator fun invoke(error: Throwable) {
        authViewModel.passError(error)
    }
}

/**
 * Each access creates a new handler.
 */
internal val AuthViewModel.errorHandler get() = PasswordErrorHandler(this)
