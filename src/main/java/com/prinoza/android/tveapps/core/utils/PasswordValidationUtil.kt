package com.prinoza.android.tveapps.core.utils

/** The password rule of the profile service: at least [MIN_LENGTH] characters. */
object PasswordValidationUtil {

    const val MIN_LENGTH = 8

    enum class PasswordErrorType { MINIMUM }

    fun validatePassword(password: String): PasswordErrorType? =
        if (password.length < MIN_LENGTH) PasswordErrorType.MINIMUM else null

    fun isPasswordValid(password: String): Boolean = validatePassword(password) == null
}
