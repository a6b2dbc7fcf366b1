/*
 * Keeps a Context, the ConfigRepository, the BuildProvider and an app-wide CoroutineScope it is
 * given, and declares no members that use them.
 */
package com.prinoza.android.tveapps.core.data.repository.privacypolicy

import android.content.Context
import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.provider.BuildProvider
import kotlinx.coroutines.CoroutineScope

class PolicyRepository(
    private val context: Context,
    private val configRepository: ConfigRepository,
    private val buildProvider: BuildProvider,
    private val appScope: CoroutineScope,
)
