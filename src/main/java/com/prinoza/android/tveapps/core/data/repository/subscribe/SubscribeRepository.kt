/*
 * Keeps whether a free trial was started in the private "subscribe" SharedPreferences file, so the
 * flag survives restarts and reads false until set.
 */
package com.prinoza.android.tveapps.core.data.repository.subscribe

import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository

/** Subscription facts kept on the device, such as whether a free trial was started. */
class SubscribeRepository(
    private val context: Context,
    private val configRepository: ConfigRepository,
) {
    /**
     * As a getter, this looks the preferences up on every read and write; Android hands back the
     * same cached instance for a given file name.
     */
    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    var isTrialStarted: Boolean
        get() = preferences.getBoolean(KEY_TRIAL_STARTED, false)
        set(value) = preferences.edit().putBoolean(KEY_TRIAL_STARTED, value).apply()

    private companion object {
        const val PREFERENCES = "subscribe"
        const val KEY_TRIAL_STARTED = "trial_started"
    }
}
