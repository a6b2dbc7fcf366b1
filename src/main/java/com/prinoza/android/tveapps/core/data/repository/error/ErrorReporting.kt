/*
 * Logs recoverable errors through Timber; for an ArgusException, the exception is logged together
 * with its failure reason.
 */
package com.prinoza.android.tveapps.core.data.repository.error

import android.content.Context
import com.prinoza.android.tveapps.core.domain.exception.ArgusException
import com.prinoza.android.tveapps.provider.BuildProvider
import timber.log.Timber

/** Reports errors that the app recovers from. */
class ErrorReporting(
    private val context: Context,
    private val buildProvider: BuildProvider,
) {
    fun reportArgusError(exception: ArgusException) {
        // Timber fills %s with the reason enum's name, for example TOKEN.
        Timber.e(exception, "Argus failed: %s", exception.reason)
    }
}
