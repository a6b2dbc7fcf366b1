package com.prinoza.android.tveapps.core.domain.exception

/** The server answered, but with no data. */
class EmptyResponseException : Exception()

enum class ArgusFailedReason { UNKNOWN, TOKEN, REQUEST, CDN }

/** A failure on the Argus path of the player url; the thePlatform path is taken instead. */
class ArgusException(
    val reason: ArgusFailedReason = ArgusFailedReason.UNKNOWN,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message ?: cause?.message, cause)
