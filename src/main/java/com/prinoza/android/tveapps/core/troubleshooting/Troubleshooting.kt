package com.prinoza.android.tveapps.core.troubleshooting

import timber.log.Timber

/** What a troubleshooting session records about a playback request. */
sealed class TroubleshootParams {
    data class AuthZRequest(val token: String?) : TroubleshootParams()
    data class SignatureRequest(val signature: String) : TroubleshootParams()
}

/** Keeps the parameters of the playback requests of the current troubleshooting session. */
class TroubleshootingLogManager {
    private val entries = mutableListOf<TroubleshootParams>()

    val loggedParams: List<TroubleshootParams> get() = synchronized(entries) { entries.toList() }

    fun logParams(params: TroubleshootParams) {
        synchronized(entries) { entries += params }
        Timber.d("troubleshooting: %s", params)
    }
}
