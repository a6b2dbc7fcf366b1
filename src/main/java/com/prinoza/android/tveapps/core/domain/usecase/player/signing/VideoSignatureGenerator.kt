package com.prinoza.android.tveapps.core.domain.usecase.player.signing

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs a url: the signature is the hex of an HMAC-SHA256 over the url (and, with [withExpiry],
 * over the expiry time, which then leads the signature as 8 hex digits of epoch seconds), followed
 * by the hex of the account id.
 */
class VideoSignatureGenerator(
    private val signingConfigProvider: SigningConfigProvider,
    private val signatureKeyProvider: SignatureKeyProvider,
) {
    fun generate(url: String, withExpiry: Boolean): String? {
        val key = signatureKeyProvider.getKey().takeIf { it.isNotEmpty() } ?: return null
        val expiry = if (withExpiry) {
            "%08x".format(System.currentTimeMillis() / 1000 + signingConfigProvider.validitySeconds)
        } else ""
        val mac = Mac.getInstance(ALGORITHM).apply { init(SecretKeySpec(key, ALGORITHM)) }
        val hmac = mac.doFinal((expiry + url).toByteArray()).toHex()
        return expiry + hmac + signingConfigProvider.getAccountId().toByteArray().toHex()
    }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    private companion object {
        const val ALGORITHM = "HmacSHA256"
    }
}
