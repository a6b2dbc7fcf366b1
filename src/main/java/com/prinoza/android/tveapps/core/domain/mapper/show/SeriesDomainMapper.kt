/*
 * Holds seven collaborators fixed at construction: the season, episode and preview-episode
 * mappers, the playlist item mapper that gives tiles or null, the streaming ribbon mapper, and
 * resource and platform providers.
 */
package com.prinoza.android.tveapps.core.domain.mapper.show

import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider

class SeriesDomainMapper(
    private val seasonDomainMapper: SeasonDomainMapper,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
    private val episodeDomainMapper: EpisodeDomainMapper,
    private val resProvider: ResProvider,
    private val seriesPreviewEpisodeDomainMapper: SeriesPreviewEpisodeDomainMapper,
    private val platformProvider: PlatformProvider,
    private val streamingRibbonDomainMapper: StreamingRibbonDomainMapper,
)
