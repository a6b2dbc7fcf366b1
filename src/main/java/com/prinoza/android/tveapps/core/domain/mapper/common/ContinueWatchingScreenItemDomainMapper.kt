package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import graphql.core.model.ContinueWatchingScreenItem

/** The tiles of the continue-watching row; null when there is nothing to continue. */
class ContinueWatchingScreenItemDomainMapper(
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
) : DomainMapper<ContinueWatchingScreenItem, List<WatchItem>> {
    override fun invoke(model: ContinueWatchingScreenItem): List<WatchItem>? =
        model.items?.filterNotNull()?.mapNotNull { playlistItemDomainMapper(it) }?.takeIf { it.isNotEmpty() }
}
