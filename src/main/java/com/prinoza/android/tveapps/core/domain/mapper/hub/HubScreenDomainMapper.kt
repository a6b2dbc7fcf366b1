/*
 * Holds the featured, playlist-entry and ribbon mappers, resources, and a tile style that is
 * chosen at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.hub

import com.prinoza.android.tveapps.core.domain.mapper.common.FeaturedItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider

class HubScreenDomainMapper(
    private val listItemType: ListItemType,
    private val featuredItemDomainMapper: FeaturedItemDomainMapper,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
    private val ribbonDomainMapper: RibbonDomainMapper,
    private val resProvider: ResProvider,
) {
    /**
     * This nested type is distinct from the ListItemType in the home package. The constructor
     * parameter resolves to this nested type, so values of the two types do not interchange.
     */
    enum class ListItemType { BOX_ART, STANDARD }
}
