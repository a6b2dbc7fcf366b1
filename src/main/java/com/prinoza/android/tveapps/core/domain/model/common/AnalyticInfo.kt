/*
 * Holds optional analytics fields for a tile. Every field defaults to null, so callers set only
 * what applies.
 */
package com.prinoza.android.tveapps.core.domain.model.common

/** Where a tile sits and how its selection is reported to analytics. */
data class AnalyticInfo(
    val contributor: String? = null,
    val metaType: String? = null,
    val sponsor: String? = null,
    val title: String? = null,
    val tunit: String? = null,
    val documentTitle: String? = null,
    val displayTitle: String? = null,
    val position: Int? = null,
    val itemIndex: Int? = null,
    val parentIndex: Int? = null,
    val tileType: String? = null,
    val tileValue: String? = null,
    val isSponsored: Boolean? = null,
    val sponsorName: String? = null,
    val myListPresent: Boolean? = null,
    val continueWatchingPresent: Boolean? = null,
    val sourceType: AnalyticsSourceType? = null,
    val sourceScreenType: String? = null,
    val sourceScreenLocation: String? = null,
    val playlistType: PlaylistType? = null,
    val targetTitle: String? = null,
    val sourceTitle: String? = null,
) {
    /**
     * EMPTY is one shared instance with every field null. All fields are val, so callers derive
     * variants with copy rather than changing this instance.
     */
    companion object {
        val EMPTY = AnalyticInfo()
    }
}
