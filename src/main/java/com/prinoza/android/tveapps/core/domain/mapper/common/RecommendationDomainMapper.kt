/*
 * Maps a recommendation row to its display title and its tiles.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import graphql.core.model.RecommendationScreenItem

/** A recommendation row: its title and tiles; null when it has no items. */
class RecommendationDomainMapper(
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
) : DomainMapper<RecommendationScreenItem, Pair<String, List<WatchItem>>> {
    /**
     * Null items give null. An empty or all-null list still gives a pair with an empty tile list,
     * whereas the continue-watching mapper returns null when it has no tiles. A null title becomes
     * an empty string.
     */
    override fun invoke(model: RecommendationScreenItem): Pair<String, List<WatchItem>>? =
        model.items?.filterNotNull()?.let { items ->
            (model.title?.fromHtml() ?: "") to items.mapNotNull { playlistItemDomainMapper(it) }
        }
}
