/*
 * Declares a use case that stores an SSORepository and a BuildProvider given at construction, and
 * nothing else.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.provider.BuildProvider

class CheckUserCredentialsChangedUseCase(
    private val ssoRepository: SSORepository,
    private val buildProvider: BuildProvider,
)
