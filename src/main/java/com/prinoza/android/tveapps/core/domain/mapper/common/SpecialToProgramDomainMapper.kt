/*
 * Holds, fixed at construction, resource and build providers, the program mapper, and the mapper
 * that builds a special's preview-only tile.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.ResProvider

class SpecialToProgramDomainMapper(
    private val resProvider: ResProvider,
    private val programDomainMapper: ProgramDomainMapper,
    private val buildProvider: BuildProvider,
    private val specialPreviewDomainMapper: SpecialPreviewDomainMapper,
)
