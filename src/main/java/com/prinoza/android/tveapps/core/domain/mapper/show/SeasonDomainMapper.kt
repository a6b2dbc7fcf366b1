/*
 * Holds an episode mapper, whose date format is fixed when that mapper is built, plus resource,
 * build and platform providers.
 */
package com.prinoza.android.tveapps.core.domain.mapper.show

import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider

class SeasonDomainMapper(
    private val episodeDomainMapper: EpisodeDomainMapper,
    private val resProvider: ResProvider,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider,
)
