/*
 * Stores developer options as properties backed by the private "dev_options" SharedPreferences
 * file; each getter reads its key with a default, and each setter writes that key back. The
 * environment is matched by key against Environment.entries, and a missing or unknown key falls
 * back to REVERT. The boolean setters use apply, while the environment setter uses commit.
 */
package com.prinoza.android.tveapps.core.data.repository.settings

import android.content.Context
import com.prinoza.android.tveapps.base.feature.settings.devoptions.Environment

/** The developer options, kept in the app's preferences so they hold across restarts. */
class DevOptionsRepository(private val context: Context) {

    /**
     * This is opened once when the repository is built, and every property shares this instance.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The chosen server environment; [Environment.REVERT] (key "") is the build's own default. */
    var environment: Environment
        get() = preferences.getString(KEY_ENVIRONMENT, null)
            ?.let { key -> Environment.entries.firstOrNull { it.key == key } } ?: Environment.REVERT
        // Written at once: the app restarts right after an environment change.
        set(value) { preferences.edit().putString(KEY_ENVIRONMENT, value.key).commit() }

    /**
     * The defaults that hold until a value is first set are: ads on, ad skipping off, stream id
     * hidden, secure player on, remote logs off.
     */
    var isAdsEnabled: Boolean
        get() = preferences.getBoolean(KEY_ADS, true)
        set(value) = preferences.edit().putBoolean(KEY_ADS, value).apply()

    var isAdsSkipEnabled: Boolean
        get() = preferences.getBoolean(KEY_ADS_SKIP, false)
        set(value) = preferences.edit().putBoolean(KEY_ADS_SKIP, value).apply()

    var showStreamId: Boolean
        get() = preferences.getBoolean(KEY_STREAM_ID, false)
        set(value) = preferences.edit().putBoolean(KEY_STREAM_ID, value).apply()

    /**
     * apply returns before the write reaches disk, so a process killed at once may lose the value,
     * although getters in this process see it immediately.
     */
    var isPlayerSecured: Boolean
        get() = preferences.getBoolean(KEY_SECURE_PLAYER, true)
        set(value) = preferences.edit().putBoolean(KEY_SECURE_PLAYER, value).apply()

    var isFirebaseLoggingEnabled: Boolean
        get() = preferences.getBoolean(KEY_REMOTE_LOGS, false)
        set(value) = preferences.edit().putBoolean(KEY_REMOTE_LOGS, value).apply()

    /**
     * Renaming a key or the file name strands values already stored on devices, which then read as
     * their defaults.
     */
    private companion object {
        const val PREFERENCES = "dev_options"
        const val KEY_ENVIRONMENT = "environment"
        const val KEY_ADS = "ads"
        const val KEY_ADS_SKIP = "ads_skip"
        const val KEY_STREAM_ID = "show_stream_id"
        const val KEY_SECURE_PLAYER = "secure_player"
        const val KEY_REMOTE_LOGS = "remote_logs"
    }
}
