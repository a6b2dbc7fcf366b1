/*
 * Holds six collaborators fixed at construction: featured, list, playlist-entry, program and
 * ribbon mappers, plus resources. The list mapper gives a title with tiles or null, and the ribbon
 * mapper gives a ribbon row or null, so callers must handle a missing row.
 */
package com.prinoza.android.tveapps.core.domain.mapper.show

import com.prinoza.android.tveapps.core.domain.mapper.common.FeaturedItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ListScreenItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.hub.RibbonDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider

class ShowIndexDomainMapper(
    private val featuredItemDomainMapper: FeaturedItemDomainMapper,
    private val listScreenItemDomainMapper: ListScreenItemDomainMapper,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
    private val programDomainMapper: ProgramDomainMapper,
    private val resProvider: ResProvider,
    private val ribbonDomainMapper: RibbonDomainMapper,
)
