/*
 * Carries the metadata of one tile, with a default for every field. Strings default to empty,
 * optional references to null, videoDuration to zero, and flags to false except isLongForm, which
 * defaults to true. Mappers for short items, such as preview tiles, must therefore set isLongForm
 * to false themselves.
 */
package com.prinoza.android.tveapps.core.domain.model.common

import com.prinoza.android.tveapps.utils.model.Millisecond

/** Analytics and accessibility metadata of one tile. */
data class MetaInfo(
    val mediaAssetId: String? = null,
    val title: String = "",
    val showName: String = "",
    val subtitle: String = "",
    val rated: String = "",
    val genres: String = "",
    val contentType: ContentType? = null,
    val parentType: ContentType? = null,
    val mainId: String? = null,
    val videoId: String? = null,
    val isBehindWall: Boolean = false,
    val sponsor: SponsorLogo? = null,
    val placement: String = "",
    val episodeNumber: String? = null,
    val seasonNumber: String? = null,
    val videoDuration: Millisecond = Millisecond.zero,
    val isLongForm: Boolean = true,
    val mvpdProviderId: String? = null,
    val isComplete: Boolean = false,
    val genresList: List<String> = emptyList(),
    val pplId: String? = null,
    val playListName: String? = null,
    val playListSlug: String? = null,
    val topic: String? = null,
) {
    /**
     * EMPTY is one shared instance with all defaults, so it reports isLongForm as true.
     */
    companion object {
        val EMPTY = MetaInfo()
    }
}
