/*
 * Declares a use case built from the auth and SSO repositories, the entitlements updater and the
 * build provider, and stores these four as private references with no other members.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.entitlements.EntitlementsUpdater
import com.prinoza.android.tveapps.provider.BuildProvider

class CheckUserAuthStateUseCase(
    private val authRepository: AuthRepository,
    private val ssoRepository: SSORepository,
    private val entitlementsUpdater: EntitlementsUpdater,
    private val buildProvider: BuildProvider,
)
