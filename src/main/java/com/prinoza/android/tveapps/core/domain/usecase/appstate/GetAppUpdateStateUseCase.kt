/*
 * Holds the config use case and a build provider, both given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.appstate

import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.provider.BuildProvider

class GetAppUpdateStateUseCase(
    private val getConfigUseCase: GetConfigUseCase,
    private val buildProvider: BuildProvider,
)
