/*
 * Lists the auth flow's serializable destinations as one closed hierarchy. Routes that carry data
 * take an email, defaulting to empty, and CreateAccount and Purchases also record whether a free
 * trial opened them.
 */
package com.prinoza.android.tveapps.feature.auth.data

import kotlinx.serialization.Serializable

/**
 * Being sealed, a when expression over this type is exhaustive only when it handles all eight
 * subtypes.
 */
sealed class AuthNavigation {
    @Serializable
    object Root : AuthNavigation()

    @Serializable
    data class CreateAccount(
        val email: String = "",
        val openedFromFreeTrial: Boolean = false
    ) : AuthNavigation()

    @Serializable
    data class ForgotPassword(
        val email: String = "",
    ) : AuthNavigation()

    @Serializable
    data class Login(
        val email: String = ""
    ) : AuthNavigation()

    @Serializable
    data class Purchases(
        val email: String = "",
        val openedFromFreeTrial: Boolean = false
    ) : AuthNavigation()

    @Serializable
    object Home : AuthNavigation()

    @Serializable
    object RoadBlock : AuthNavigation()

    @Serializable
    object Back : AuthNavigation()
}
