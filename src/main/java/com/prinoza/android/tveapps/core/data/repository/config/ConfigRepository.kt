/*
 * Fetches the remote Config from YogaService on the IO dispatcher and keeps the latest success in
 * a StateFlow, so getConfig can read it without suspending. getConfig gives null until a fetch has
 * returned a config.
 */
package com.prinoza.android.tveapps.core.data.repository.config

import com.prinoza.android.tveapps.core.common.CoroutineDispatchersHolder
import graphql.core.YogaService
import graphql.core.model.Config
import graphql.core.model.DataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/** The app's remote configuration: the last one fetched is kept for synchronous readers. */
interface ConfigRepository {
    val config: StateFlow<Config?>
    fun getConfig(): Config? = config.value
    suspend fun fetchConfig(): Config?
}

class ConfigRepositoryImpl(
    private val yogaService: YogaService,
    private val dispatchers: CoroutineDispatchersHolder,
) : ConfigRepository {

    private val _config = MutableStateFlow<Config?>(null)
    override val config: StateFlow<Config?> = _config

    override suspend fun fetchConfig(): Config? = withContext(dispatchers.io) {
        // The fetch always goes to the network; a null result leaves the previous config in place
        // instead of clearing it.
        yogaService.getConfig(DataSource.NETWORK_ONLY)?.also { _config.value = it }
    }
}
