package com.prinoza.android.tveapps.core.data.repository.entitlements

import com.prinoza.android.tveapps.core.common.CoroutineDispatchersHolder
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.model.entitlements.Profile
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionResponse
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionResult
import com.prinoza.android.tveapps.core.domain.model.entitlements.SubscriptionType
import kotlinx.coroutines.withContext
import stubs.profile.ProfileService

/** Accounts and subscriptions on the profile service: registration, reset mails, purchases. */
class EntitlementsRepository(
    private val profileService: ProfileService,
    private val ssoRepository: SSORepository,
    private val dispatchers: CoroutineDispatchersHolder,
) {
    class AccountTemporarilyBlockedException : Exception("Account temporarily blocked")
    class InvalidLoginIDException : Exception("Invalid login ID or password")

    suspend fun isEmailRegistered(email: String): Boolean = withContext(dispatchers.io) {
        profileService.exists(email)
    }

    /** Registers an account; [Profile.status] is "Ok" or the service's reason for refusing. */
    suspend fun register(email: String, password: String, name: String): Profile = withContext(dispatchers.io) {
        Profile(profileService.register(email, password, name))
    }

    suspend fun sendForgotPassword(email: String): Profile = withContext(dispatchers.io) {
        try {
            Profile(profileService.sendPasswordReset(email))
        } catch (e: ProfileService.AccountBlockedException) {
            throw AccountTemporarilyBlockedException()
        }
    }

    /** Whether the signed-in user holds an active subscription. */
    suspend fun isEntitled(): Boolean = withContext(dispatchers.io) {
        ssoRepository.getCurrentUser()?.uid?.let { profileService.isEntitled(it) } == true
    }

    /** Registers a store purchase for the signed-in user; null when no one is signed in. */
    suspend fun queryAddSubscriptionForProduct(type: SubscriptionType, token: String): SubscriptionResponse? =
        withContext(dispatchers.io) {
            val uid = ssoRepository.getCurrentUser()?.uid ?: return@withContext null
            val active = profileService.addPurchase(uid, token)
            SubscriptionResponse(SubscriptionResult(active = active, isTrialPeriod = false, expiresDate = null))
        }
}
