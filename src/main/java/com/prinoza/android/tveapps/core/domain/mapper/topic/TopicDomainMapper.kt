/*
 * Turns a topic into a tile whose tag is its title and whose top label is its logline. Both values
 * are decoded from HTML, and a null value becomes an empty string.
 */
package com.prinoza.android.tveapps.core.domain.mapper.topic

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.getPreviews
import com.prinoza.android.tveapps.core.domain.model.PercentProgress
import com.prinoza.android.tveapps.core.domain.model.common.ContentType
import com.prinoza.android.tveapps.core.domain.model.common.ImagePreview
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import com.prinoza.android.tveapps.core.utils.fromHtml
import graphql.core.model.Topic

/** A topic tile: its title and logline. */
class TopicDomainMapper : DomainMapper<Topic, WatchItem> {
    override fun invoke(model: Topic): WatchItem {
        val title = model.title?.fromHtml() ?: ""
        val logline = model.displayMetadata?.logline?.fromHtml() ?: ""
        // The spoken label joins only the non-empty parts. A topic titled News with no logline
        // reads News, while one with both parts reads title, logline. Missing images fall back to
        // the shared empty preview, and the title also fills MetaInfo.topic.
        return WatchItem(
            tag = title,
            topLabel = logline,
            name = "",
            percentProgress = PercentProgress(),
            imagePreview = model.images?.getPreviews() ?: ImagePreview.empty,
            metaInfo = MetaInfo(title = title, subtitle = logline, contentType = ContentType.TOPIC, mainId = model.id, topic = title),
            contentDescription = listOf(title, logline).filter { it.isNotEmpty() }.joinToString(", "),
        )
    }
}
