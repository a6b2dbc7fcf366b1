/*
 * Declares a use case whose only member is a ConfigRepository supplied at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.config

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository

class GetConfigFlowUseCase(
    private val configRepository: ConfigRepository,
)
