/*
 * Holds a resource provider and the program mapper, both fixed at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.provider.ResProvider

class EpisodeToProgramDomainMapper(
    private val resProvider: ResProvider,
    private val programDomainMapper: ProgramDomainMapper,
)
