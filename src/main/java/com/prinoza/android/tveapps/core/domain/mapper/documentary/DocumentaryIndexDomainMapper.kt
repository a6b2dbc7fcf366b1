/*
 * Holds a featured item mapper and the playlist item mapper, which turns a list entry into a tile
 * or null.
 */
package com.prinoza.android.tveapps.core.domain.mapper.documentary

import com.prinoza.android.tveapps.core.domain.mapper.common.FeaturedItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper

class DocumentaryIndexDomainMapper(
    private val featuredItemDomainMapper: FeaturedItemDomainMapper,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
)
