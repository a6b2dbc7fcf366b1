/*
 * Models the rows a screen may show as a closed set of five kinds, so an exhaustive when over
 * ListItem must handle each kind.
 */
package com.prinoza.android.tveapps.core.domain.model.common

import com.prinoza.android.tveapps.core.domain.model.streamingribbon.StreamingRibbon

/** A row of a screen. */
sealed class ListItem {
    data class FeaturedList(val items: List<Feature>) : ListItem()

    data class ContinueWatchingSection(val title: String, val items: List<WatchItem>) : ListItem()

    /**
     * Box art and standard sections both carry a PlaylistType. Only the standard section also
     * carries a subtitle, a sponsor logo and a slug, all optional.
     */
    data class BoxArtSection(val title: String, val type: PlaylistType, val items: List<WatchItem>) : ListItem()

    data class StandardSection(
        val title: String,
        val type: PlaylistType,
        val items: List<WatchItem>,
        val subtitle: String? = null,
        val sponsorLogo: SponsorLogo? = null,
        val slug: String? = null,
    ) : ListItem()

    /** A streaming ribbon shown as a row of its own. */
    data class RibbonSection(val ribbon: StreamingRibbon) : ListItem()
}
