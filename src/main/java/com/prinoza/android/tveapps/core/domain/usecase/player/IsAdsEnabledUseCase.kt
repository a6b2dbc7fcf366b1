/*
 * Declares IsAdsEnabledUseCase, holding the singleton BuildProvider and a DevOptionsRepository as
 * private read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.player

import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import com.prinoza.android.tveapps.provider.BuildProvider

class IsAdsEnabledUseCase(
    private val buildProvider: BuildProvider,
    private val devOptionsRepository: DevOptionsRepository,
)
