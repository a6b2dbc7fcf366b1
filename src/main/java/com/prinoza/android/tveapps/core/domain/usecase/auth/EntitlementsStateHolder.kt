/*
 * Keeps the current entitlements in a StateFlow and mirrors each change into private
 * SharedPreferences as a small JSON map. The flow starts from what load reads at construction.
 * update sets the flow, then writes the map. clear resets to the all-false default and removes the
 * stored key.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import android.content.Context
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's entitlements, shared by every use case (a Koin single) and kept on the device as
 * JSON, so they are known at the next start before the service answers.
 */
class EntitlementsStateHolder(context: Context, moshi: Moshi) {

    data class Entitlements(val isEntitled: Boolean = false, val isPlayStoreSubscription: Boolean = false)

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val adapter = moshi.adapter(Any::class.java)

    /**
     * load runs once, during construction and before any update, so the first collector already
     * sees the saved flags rather than the defaults.
     */
    private val _entitlements = MutableStateFlow(load())
    val entitlements: StateFlow<Entitlements> = _entitlements.asStateFlow()

    fun update(entitlements: Entitlements) {
        _entitlements.value = entitlements
        /**
         * apply writes asynchronously, so the flow holds the new value before the disk copy is
         * committed.
         */
        preferences.edit().putString(KEY, adapter.toJson(mapOf(
            ENTITLED to entitlements.isEntitled,
            PLAY_STORE to entitlements.isPlayStoreSubscription,
        ))).apply()
    }

    fun clear() {
        _entitlements.value = Entitlements()
        preferences.edit().remove(KEY).apply()
    }

    private fun load(): Entitlements {
        val saved = preferences.getString(KEY, null)?.let { runCatching { adapter.fromJson(it) as? Map<*, *> }.getOrNull() }
            ?: return Entitlements()
        // A flag counts as true only when its stored value is the boolean true. A missing key or
        // any other type reads as false, so {"entitled":true} loads as Entitlements(true, false).
        return Entitlements(saved[ENTITLED] == true, saved[PLAY_STORE] == true)
    }

    private companion object {
        const val PREFERENCES = "entitlements"
        const val KEY = "entitlements"
        const val ENTITLED = "entitled"
        const val PLAY_STORE = "playStore"
    }
}
