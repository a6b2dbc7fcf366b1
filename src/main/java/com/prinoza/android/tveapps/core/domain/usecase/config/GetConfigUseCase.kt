package com.prinoza.android.tveapps.core.domain.usecase.config

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.domain.exception.EmptyResponseException
import com.prinoza.android.tveapps.core.domain.model.DataResult
import graphql.core.model.Config

/**
 * The config fetched last. It does not suspend, so plain functions (view model set-up, url
 * building) can read it; before the first fetch it is a [DataResult.Fail].
 */
class GetConfigUseCase(private val configRepository: ConfigRepository) {
    operator fun invoke(params: Unit): DataResult<Config> =
        configRepository.getConfig()?.let { DataResult.Success(it) } ?: DataResult.Fail(EmptyResponseException())
}
