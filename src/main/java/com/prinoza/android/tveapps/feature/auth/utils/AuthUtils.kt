package com.prinoza.android.tveapps.feature.auth.utils

import android.util.Patterns

object AuthUtils {

    /** True for a non-empty address of the form name@domain. */
    fun isEmailValid(email: String): Boolean =
        email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
