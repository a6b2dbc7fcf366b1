package com.prinoza.android.tveapps.feature.auth

/** The action offered at the end of the auth toolbar. */
enum class ToolbarAction {
    SignIn,
    SignUp,
    LogOut
}
