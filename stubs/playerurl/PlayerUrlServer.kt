/*
 * Stand-in for the outside video url services the player url is built for: the thePlatform media
 * url service and the Argus playback service (both on a CDN). It runs on this machine; the app
 * reaches it through the urls it is given (the video's public url, the config's Argus url). It
 * checks the url signature with the shared signing key, the media token each service needs (an
 * auth parameter that is present holds one; free videos carry none) and the headers, and
 * answers with a redirect to the stream's playlist; a refused or broken request gets an error.
 */
package stubs.playerurl

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class PlayerUrlServer(private val signingKey: ByteArray) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The address of this machine's server, e.g. http://127.0.0.1:4321 */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** The urls requested so far, as they arrived (the service's access log). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** While false the Argus service answers every request with 503 (service unavailable). */
    @Volatile
    var argusAvailable = true

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val rawUrl = baseUrl + exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
        requests += rawUrl
        val query = parseQuery(exchange.requestURI.rawQuery)
        val path = exchange.requestURI.path
        val status: Int
        var location: String? = null
        when {
            path.startsWith(ARGUS_PATH) -> when {
                !argusAvailable -> status = 503
                !signatureValid(rawUrl, query["sig"]) -> status = 403
                exchange.header("x-media-token").isNullOrEmpty() || exchange.header("x-resource-id").isNullOrEmpty() -> status = 401
                query["streamType"] != "live" && exchange.header("x-video-meta-token").isNullOrEmpty() -> status = 401
                else -> {
                    status = 302
                    location = "$baseUrl/hls/argus/${query["bestCdn"]}/${query["brand"]}/master.m3u8"
                }
            }
            query["manifest"] != "m3u" || query["format"] != "redirect" -> status = 400
            !signatureValid(rawUrl, query["sig"]) -> status = 403
            query["auth"].let { it != null && (it.isEmpty() || it == "null") } -> status = 401
            else -> {
                status = 302
                location = "$baseUrl/hls$path/master.m3u8?assetTypes=${query["assetTypes"]}&switch=${query["switch"]}"
            }
        }
        location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(status, -1)
    }

    /** The signature is the expiry (8 hex digits), the HMAC-SHA256 of expiry and url, then the account. */
    private fun signatureValid(rawUrl: String, sig: String?): Boolean {
        if (sig == null || sig.length < EXPIRY_DIGITS + HMAC_DIGITS) return false
        val expiry = sig.substring(0, EXPIRY_DIGITS)
        if ((expiry.toLongOrNull(16) ?: 0) < System.currentTimeMillis() / 1000) return false
        val signedUrl = rawUrl.substringBeforeLast("&sig=").substringBeforeLast("?sig=")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        val expected = mac.doFinal((expiry + signedUrl).toByteArray()).joinToString("") { "%02x".format(it) }
        return sig.substring(EXPIRY_DIGITS, EXPIRY_DIGITS + HMAC_DIGITS) == expected
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun HttpExchange.header(name: String): String? = requestHeaders.getFirst(name)

    override fun close() = server.stop(0)

    companion object {
        const val ARGUS_PATH = "/argus"
        private const val EXPIRY_DIGITS = 8
        private const val HMAC_DIGITS = 64
    }
}
