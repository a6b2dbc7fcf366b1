package com.prinoza.android.tveapps.core.data.repository.auth

import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import kotlinx.coroutines.flow.Flow

/** Signs the user in to the service that grants playback, and hands out its media tokens. */
interface AuthRepository {
    /** The sign-in state, now and on every change. */
    fun observeCurrentUser(): Flow<AuthState>

    /** A token that allows playing the resource described by [mrss], or null when refused. */
    suspend fun getMediaToken(mrss: String): String?

    suspend fun logout()
}
