package com.prinoza.android.tveapps.core.data.repository.auth.adobe

import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * TV-provider (MVPD) sign-in. The provider SDK is not part of this app, so no one signs in here:
 * the state stays signed out and no media token is granted.
 */
class AdobeAuthRepository : AuthRepository {
    private val state = MutableStateFlow<AuthState>(AuthState.SignedOut)

    override fun observeCurrentUser(): Flow<AuthState> = state

    override suspend fun getMediaToken(mrss: String): String? = null

    override suspend fun logout() {
        state.value = AuthState.SignedOut
    }
}
