/*
 * Declares an ObserveCurrentProfileUserUseCase implementation whose only member is an
 * SSORepository given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository

class ObserveCurrentTveProfileUserUseCase(
    private val ssoRepository: SSORepository,
) : ObserveCurrentProfileUserUseCase
