/*
 * Declares GetYouMayLikePlaylistUseCase with six private collaborators: a PlayListRepository, a
 * PlaylistItemDomainMapper, the singleton resource, build and platform providers, and one
 * ListItemType.
 */
package com.prinoza.android.tveapps.core.domain.usecase.playlist

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider

class GetYouMayLikePlaylistUseCase(
    private val playListRepository: PlayListRepository,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
    private val resProvider: ResProvider,
    private val listItemType: ListItemType,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider,
) {
    /**
     * Has two values, and the constructor takes one of them, so each instance keeps the same
     * ListItemType for its whole lifetime.
     */
    enum class ListItemType { BOX_ART, STANDARD }
}
