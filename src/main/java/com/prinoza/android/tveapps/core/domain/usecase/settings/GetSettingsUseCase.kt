/*
 * Declares GetSettingsUseCase, which keeps one GetConfigUseCase as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.settings

import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase

class GetSettingsUseCase(
    private val getConfigUseCase: GetConfigUseCase,
)
