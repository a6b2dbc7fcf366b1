package com.prinoza.android.tveapps.core.data.repository.auth.sso

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.ProfileUser

/** Sign-in to the user's profile (single sign-on) with e-mail and password. */
interface SSORepository : AuthRepository {
    /** Signs in; the result is [AuthState.SignedIn] with a [ProfileUser], or [AuthState.Error]. */
    suspend fun login(params: ProfileAuthRepository.EmailAndPasswordLoginParams): AuthState

    /** The signed-in profile user, or null. */
    fun getCurrentUser(): ProfileUser?

    /** Reloads the signed-in user, e.g. after the subscription changed. */
    suspend fun refreshUser(): ProfileUser?
}
