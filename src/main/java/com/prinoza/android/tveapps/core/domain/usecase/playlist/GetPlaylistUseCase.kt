/*
 * Declares GetPlaylistUseCase, holding a PlayListRepository and a PlaylistDataDomainMapper as
 * private read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.playlist

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistDataDomainMapper

class GetPlaylistUseCase(
    private val playListRepository: PlayListRepository,
    private val playlistDataDomainMapper: PlaylistDataDomainMapper,
)
