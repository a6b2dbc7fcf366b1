/*
 * Reports whether the SSO repository currently holds a user. Any non-null result of getCurrentUser
 * means signed in, and null means signed out.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

/** Whether a profile user is signed in. */
class IsUserSignInIntoProfileUseCase(private val ssoRepository: SSORepository) : UseCase<Unit, Boolean>() {
    override suspend fun run(params: Unit): Boolean = ssoRepository.getCurrentUser() != null
}
