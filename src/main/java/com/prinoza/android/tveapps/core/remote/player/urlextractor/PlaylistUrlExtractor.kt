package com.prinoza.android.tveapps.core.remote.player.urlextractor

import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the video service for a signed url and returns the playlist url it redirects to (or the
 * url it answered from); null when the service refuses.
 */
class PlaylistUrlExtractor(
    private val client: OkHttpClient = OkHttpClient.Builder().followRedirects(false).build(),
) {
    suspend fun extractFrom(url: String, headers: Map<String, String?>): String? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> if (value != null) header(name, value) }
        }.build()
        client.newCall(request).execute().use { response ->
            when {
                response.isRedirect -> response.header("Location")
                response.isSuccessful -> response.request.url.toString()
                else -> null
            }
        }
    }
}
