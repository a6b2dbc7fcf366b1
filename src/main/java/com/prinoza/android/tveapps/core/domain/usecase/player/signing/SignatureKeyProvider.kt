package com.prinoza.android.tveapps.core.domain.usecase.player.signing

/** The secret the player urls are signed with, shared with the url-signing service. */
class SignatureKeyProvider {
    fun getKey(): ByteArray = System.getProperty(KEY_PROPERTY, DEFAULT_KEY).toByteArray()

    private companion object {
        const val KEY_PROPERTY = "player.signing.key"
        const val DEFAULT_KEY = "player-url-signing"
    }
}
