/*
 * Maps a tile's content type to what analytics report. toSvodAnalyticType gives the
 * AnalyticContentType for any type, null included. getTargetScreen gives the analytics screen
 * name, read from string resources through the fragment, for the types that open a detail screen.
 */
package com.prinoza.android.tveapps.base.utils.extentions

import androidx.fragment.app.Fragment
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.analytics.data.AnalyticContentType
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo

/** The analytics kind of a tile's content; content the analytics don't tell apart is NONE. */
fun toSvodAnalyticType(contentType: ContentType?): AnalyticContentType = when (contentType) {
    ContentType.EPISODE -> AnalyticContentType.EPISODE
    // SERIES and SHOW both report as a series, so analytics cannot tell them apart.
    ContentType.SERIES, ContentType.SHOW -> AnalyticContentType.SERIES
    // TOPIC reports its kind as DOCUMENTARY, while getTargetScreen still gives it its own topic
    // detail screen name.
    ContentType.DOCUMENTARY, ContentType.TOPIC -> AnalyticContentType.DOCUMENTARY
    ContentType.MOVIE -> AnalyticContentType.MOVIE
    ContentType.SPECIAL -> AnalyticContentType.SPECIAL
    // CLIP and VIDEO both report as CLIP.
    ContentType.CLIP, ContentType.VIDEO -> AnalyticContentType.CLIP
    ContentType.PLAYLIST -> AnalyticContentType.PLAYLIST
    ContentType.HUB -> AnalyticContentType.HUB
    ContentType.RIBBON -> AnalyticContentType.RIBBON
    ContentType.BUTTON -> AnalyticContentType.BUTTON
    ContentType.SEE_ALL -> AnalyticContentType.SEE_ALL
    // A null type maps to NONE, so this function never returns null.
    ContentType.NONE, null -> AnalyticContentType.NONE
}

/** The analytics name of the screen a tile opens, or null when it opens no detail screen. */
fun getTargetScreen(fragment: Fragment, meta: MetaInfo): String? = when (meta.contentType) {
    // Fragment.getString needs the fragment attached to a context, so call this only while the
    // fragment is added.
    ContentType.EPISODE -> fragment.getString(R.string.analytic_episode_detail)
    ContentType.MOVIE -> fragment.getString(R.string.analytic_movie_detail)
    ContentType.SPECIAL -> fragment.getString(R.string.analytic_special_detail)
    ContentType.SERIES, ContentType.SHOW -> fragment.getString(R.string.analytic_series_detail)
    // TOPIC is the one kind here whose screen differs from its reported analytics kind. Every type
    // not listed, including DOCUMENTARY and CLIP, gives null.
    ContentType.TOPIC -> fragment.getString(R.string.analytic_topic_detail)
    else -> null
}
