/*
 * Declares a use case that holds only an SSORepository supplied at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository

class GetRegCodeUseCase(
    private val ssoRepository: SSORepository,
)
