package com.prinoza.android.tveapps.core.data.repository.downloads

import android.content.Context
import com.prinoza.android.tveapps.core.common.CoroutineDispatchersHolder
import graphql.core.YogaService
import kotlinx.coroutines.CoroutineScope

/** Videos downloaded for watching offline. */
interface DownloadsRepository

/** Downloads for SVOD builds on phones and tablets. */
class DownloadsRepositoryImpl(
    private val appScope: CoroutineScope,
    private val context: Context,
    private val yogaService: YogaService,
    private val dispatchers: CoroutineDispatchersHolder,
    private val settingsRepository: SettingsRepository,
) : DownloadsRepository

/** Builds and devices without downloads. */
class FakeDownloadsRepository : DownloadsRepository
