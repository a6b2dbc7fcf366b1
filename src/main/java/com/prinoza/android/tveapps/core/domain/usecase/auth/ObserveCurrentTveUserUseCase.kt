/*
 * Declares an ObserveCurrentUserUseCase implementation that stores an AuthRepository and an
 * MVPDRepository, both supplied at construction, and nothing else.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository

class ObserveCurrentTveUserUseCase(
    private val authRepository: AuthRepository,
    private val mvpdRepository: MVPDRepository,
) : ObserveCurrentUserUseCase
