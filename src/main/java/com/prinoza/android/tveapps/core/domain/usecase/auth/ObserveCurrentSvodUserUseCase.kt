/*
 * Declares a class that holds an AuthRepository and the shared EntitlementsStateHolder, and
 * implements both ObserveCurrentUserUseCase and ObserveCurrentProfileUserUseCase.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository

class ObserveCurrentSvodUserUseCase(
    private val authRepository: AuthRepository,
    private val entitlementsStateHolder: EntitlementsStateHolder,
) : ObserveCurrentUserUseCase, ObserveCurrentProfileUserUseCase
