/*
 * Fetches the config through the config repository and returns it. A null response becomes an
 * EmptyResponseException, so callers of run get either a Config or a failure, never a null.
 */
package com.prinoza.android.tveapps.core.domain.usecase.config

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.domain.exception.EmptyResponseException
import com.prinoza.android.tveapps.core.domain.usecase.UseCase
import graphql.core.model.Config

/** Loads the config from the server; [GetConfigUseCase] reads it afterwards. */
class FetchConfigUseCase(private val configRepository: ConfigRepository) : UseCase<Unit, Config>() {
    override suspend fun run(params: Unit): Config = configRepository.fetchConfig() ?: throw EmptyResponseException()
}
