/*
 * Keeps the Android Context and the ConfigRepository it is given, and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.iterable

import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository

class IterableRepository(
    private val context: Context,
    private val configRepository: ConfigRepository,
)
