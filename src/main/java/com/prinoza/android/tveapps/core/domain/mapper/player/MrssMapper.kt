/*
 * Builds an RSS 2.0 document with a single item. The item carries the video's title, its id as the
 * guid, and its rating under a v-chip scheme, with each value escaped.
 */
package com.prinoza.android.tveapps.core.domain.mapper.player

import com.prinoza.android.tveapps.core.domain.model.player.VideoDetails

/** The MRSS resource text that names a video to the authorization service. */
class MrssMapper {
    /**
     * A null title or rating becomes an empty element. For example, the title Tom & Jerry is
     * written as Tom &amp; Jerry.
     */
    operator fun invoke(video: VideoDetails): String =
        "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>" +
            "<item><title>${video.title.orEmpty().escape()}</title><guid>${video.id.escape()}</guid>" +
            "<media:rating scheme=\"urn:v-chip\">${video.rating.orEmpty().escape()}</media:rating></item>" +
            "</channel></rss>"

    /**
     * The ampersand is replaced first, so the entities added by the later replacements are not
     * escaped a second time.
     */
    private fun String.escape() =
        replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
