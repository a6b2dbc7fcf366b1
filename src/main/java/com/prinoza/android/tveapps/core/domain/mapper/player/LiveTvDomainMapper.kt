/*
 * Holds a config repository plus build and platform providers, all given at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.player

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider

class LiveTvDomainMapper(
    private val configRepository: ConfigRepository,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider,
)
