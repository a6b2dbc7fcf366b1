package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.usecase.UseCase
import com.prinoza.android.tveapps.core.domain.usecase.entitlements.EntitlementsUpdater

/**
 * Signs in with e-mail and password, then stores whether the account holds a subscription. An
 * address the service does not know fails with [EmailNotInSystemException] before any sign-in.
 */
class LoginAndCheckSubscriptionUseCase(
    private val ssoRepository: SSORepository,
    private val entitlementsRepository: EntitlementsRepository,
    private val entitlementsUpdater: EntitlementsUpdater,
) : UseCase<ProfileAuthRepository.EmailAndPasswordLoginParams, AuthState>() {

    class EmailNotInSystemException : Exception("No account for this e-mail")

    override suspend fun run(params: ProfileAuthRepository.EmailAndPasswordLoginParams): AuthState {
        if (!entitlementsRepository.isEmailRegistered(params.email)) throw EmailNotInSystemException()
        val state = ssoRepository.login(params)
        if (state is AuthState.SignedIn) entitlementsUpdater.update(entitlementsRepository.isEntitled())
        return state
    }
}
