/*
 * Forwards a loading flag to AuthViewModel.showOrHideLoading through a suspend callable object.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.feature.auth.AuthViewModel

internal class LoadingStateHandler(private val authViewModel: AuthViewModel) {
    suspend operator fun invoke(loading: Boolean) {
        authViewModel.showOrHideLoading(loading)
    }
}

/**
 * Each access creates a new handler.
 */
internal val AuthViewModel.loadingHandler get() = LoadingStateHandler(this)
