/*
 * Implements AuthRepository for registration-code sign-in and keeps the sign-in state in a
 * StateFlow that starts signed out. No member here sets a signed-in state, so observers see only
 * SignedOut.
 */
package com.prinoza.android.tveapps.core.data.repository.auth.regcode

import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import graphql.core.YogaService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Sign-in on TVs by a registration code shown on screen and entered on another device. */
class RegCodeAuthRepository(
    private val yogaService: YogaService,
    private val context: Context,
    private val configRepository: ConfigRepository,
) : AuthRepository {
    private val state = MutableStateFlow<AuthState>(AuthState.SignedOut)

    override fun observeCurrentUser(): Flow<AuthState> = state

    /**
     * Null for every mrss, which AuthRepository treats as a refused token.
     */
    override suspend fun getMediaToken(mrss: String): String? = null

    override suspend fun logout() {
        // Setting SignedOut again emits nothing new, since a StateFlow skips a value equal to its
        // current one.
        state.value = AuthState.SignedOut
    }
}
