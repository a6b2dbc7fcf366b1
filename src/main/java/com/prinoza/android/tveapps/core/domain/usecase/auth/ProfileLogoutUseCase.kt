/*
 * Signs the profile user out by delegating to the SSO repository's logout. Unlike LogoutUseCase,
 * it leaves the entitlements and the index cache untouched.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

/** Signs the profile user out. */
class ProfileLogoutUseCase(
    private val ssoRepository: SSORepository,
) : UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit) = ssoRepository.logout()
}
