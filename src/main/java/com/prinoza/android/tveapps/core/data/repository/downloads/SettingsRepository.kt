/*
 * SettingsRepositoryImpl keeps the Context it is given and adds no members to the interface.
 */
package com.prinoza.android.tveapps.core.data.repository.downloads

import android.content.Context

/** Download settings. */
interface SettingsRepository

class SettingsRepositoryImpl(private val context: Context) : SettingsRepository
