/*
 * Declares a use case that holds only an AuthRepository given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository

class IsUserSignInWithProviderUseCase(
    private val authRepository: AuthRepository,
)
