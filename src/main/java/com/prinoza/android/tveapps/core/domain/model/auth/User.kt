package com.prinoza.android.tveapps.core.domain.model.auth

/** A signed-in user, of the kind its sign-in service gives. */
abstract class User

/** A user signed in through a TV provider (MVPD). */
data class AdobeUser(val providerId: String?) : User()

/** A user signed in to a profile (SSO); [isActive] tells an active subscription. */
data class ProfileUser(
    val uid: String?,
    val email: String? = null,
    val name: String? = null,
    val isActive: Boolean = false,
) : User()

/** The sign-in state of the app. */
sealed class AuthState {
    data class SignedIn(val user: User) : AuthState()
    data class Error(val throwable: Throwable? = null) : AuthState()
    object SignedOut : AuthState()
}
