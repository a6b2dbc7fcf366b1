/*
 * Holds only the playlist item mapper, which turns a list entry into a tile or null.
 */
package com.prinoza.android.tveapps.core.domain.mapper.player

import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper

class UpNextRecommendationsDomainMapper(
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
)
