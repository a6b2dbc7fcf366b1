/*
 * Holds five collaborators fixed at construction: resource, build and platform providers, the
 * program mapper, and the mapper that builds a movie's preview-only tile.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider

class MovieToProgramDomainMapper(
    private val resProvider: ResProvider,
    private val programDomainMapper: ProgramDomainMapper,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider,
    private val moviePreviewDomainMapper: MoviePreviewDomainMapper,
)
