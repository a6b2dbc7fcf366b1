/*
 * Turns one list entry into a tile by checking its runtime kind. Movie, episode, series and
 * special entries go through the program mapper, video entries through the video mapper, and topic
 * entries through the topic mapper. Each branch yields null when the entry has no doc, and any
 * other kind yields null too, so the row mappers in this package drop such entries with
 * mapNotNull.
 */
package com.prinoza.android.tveapps.core.domain.mapper.common

import com.prinoza.android.tveapps.core.domain.mapper.DomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.topic.TopicDomainMapper
import com.prinoza.android.tveapps.core.domain.model.common.WatchItem
import graphql.core.model.ListEpisodeItem
import graphql.core.model.ListMovieItem
import graphql.core.model.ListSeriesItem
import graphql.core.model.ListSpecialItem
import graphql.core.model.ListTopicItem
import graphql.core.model.ListVideoItem
import graphql.core.model.PlaylistItem

/** A list entry as a tile, by the kind of its doc; other entries (features, empty) give null. */
class PlaylistItemDomainMapper(
    private val programDomainMapper: ProgramDomainMapper,
    private val videoDomainMapper: VideoDomainMapper,
    private val topicDomainMapper: TopicDomainMapper,
) : DomainMapper<PlaylistItem, WatchItem> {
    /**
     * A new entry kind falls to else and yields null, so it vanishes from rows until it gets a
     * branch of its own.
     */
    override fun invoke(model: PlaylistItem): WatchItem? = when (model) {
        is ListMovieItem -> model.doc?.let { programDomainMapper(it) }
        is ListEpisodeItem -> model.doc?.let { programDomainMapper(it) }
        is ListSeriesItem -> model.doc?.let { programDomainMapper(it) }
        is ListSpecialItem -> model.doc?.let { programDomainMapper(it) }
        is ListVideoItem -> model.doc?.let { videoDomainMapper(it) }
        is ListTopicItem -> model.doc?.let { topicDomainMapper(it) }
        else -> null
    }
}
