/*
 * Signs users in against ProfileService on the IO dispatcher and keeps the result in a StateFlow
 * that observeCurrentUser exposes. login turns the blocked-account error and every other failure
 * into the exceptions EntitlementsRepository declares, so callers catch those two and not
 * ProfileService's. getCurrentUser, refreshUser and getMediaToken all take the uid from that
 * state, so they give null until a login succeeds and again after logout.
 */
package com.prinoza.android.tveapps.core.data.repository.auth.sso

import com.prinoza.android.tveapps.core.common.CoroutineDispatchersHolder
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.ProfileUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import stubs.profile.ProfileService

/** Profile sign-in through the profile service; keeps the signed-in user for the session. */
class ProfileAuthRepository(
    private val profileService: ProfileService,
    private val configRepository: ConfigRepository,
    private val dispatchers: CoroutineDispatchersHolder,
) : SSORepository {

    data class EmailAndPasswordLoginParams(val email: String, val password: String)

    private val state = MutableStateFlow<AuthState>(AuthState.SignedOut)

    override fun observeCurrentUser(): Flow<AuthState> = state

    override suspend fun login(params: EmailAndPasswordLoginParams): AuthState = withContext(dispatchers.io) {
        val account = try {
            profileService.login(params.email, params.password)
        } catch (e: ProfileService.AccountBlockedException) {
            throw EntitlementsRepository.AccountTemporarilyBlockedException()
        } catch (e: Exception) {
            throw EntitlementsRepository.InvalidLoginIDException()
        }
        // toUser runs outside the try, so an error from its entitlement query reaches the caller
        // unmapped and the state keeps its previous value.
        AuthState.SignedIn(account.toUser()).also { state.value = it }
    }

    /**
     * The cast gives null for a signed-in user of any User type other than ProfileUser.
     */
    override fun getCurrentUser(): ProfileUser? = (state.value as? AuthState.SignedIn)?.user as? ProfileUser

    override suspend fun refreshUser(): ProfileUser? {
        // Unlike login, this runs on the caller's dispatcher; it returns null and leaves the state
        // unchanged when no one is signed in or the service finds no account.
        val uid = getCurrentUser()?.uid ?: return null
        val user = profileService.account(uid)?.toUser() ?: return null
        state.value = AuthState.SignedIn(user)
        return user
    }

    /**
     * Null while signed out; otherwise the service's token for this uid and mrss.
     */
    override suspend fun getMediaToken(mrss: String): String? =
        getCurrentUser()?.uid?.let { profileService.mediaToken(it, mrss) }

    override suspend fun logout() {
        state.value = AuthState.SignedOut
    }

    /**
     * isActive comes from a separate entitlement query for each mapped account.
     */
    private fun ProfileService.Account.toUser() =
        ProfileUser(uid = uid, email = email, name = name, isActive = profileService.isEntitled(uid))
}
