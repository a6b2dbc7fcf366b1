package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import graphql.core.model.ListScreenItem

/** A plain list: its display title and its tiles; null when it holds no list. */
class ListScreenItemDomainMapper(
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
) : DomainMapper<ListScreenItem, Pair<String, List<WatchItem>>> {
    override fun invoke(model: ListScreenItem): Pair<String, List<WatchItem>>? =
        model.items?.let { items ->
            (model.displayTitle?.fromHtml() ?: "") to items.mapNotNull { playlistItemDomainMapper(it) }
        }
}
