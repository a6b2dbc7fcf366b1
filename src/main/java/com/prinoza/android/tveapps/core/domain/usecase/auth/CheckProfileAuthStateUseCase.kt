/*
 * Holds only the SSO repository, given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository

class CheckProfileAuthStateUseCase(
    private val ssoRepository: SSORepository,
)
