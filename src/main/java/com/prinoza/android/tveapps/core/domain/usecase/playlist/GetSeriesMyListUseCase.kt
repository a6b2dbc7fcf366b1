/*
 * Declares GetSeriesMyListUseCase, holding the same three collaborator types as GetMyListUseCase:
 * a GetConfigUseCase, a PlayListRepository and a PlaylistItemDomainMapper.
 */
package com.prinoza.android.tveapps.core.domain.usecase.playlist

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase

class GetSeriesMyListUseCase(
    private val getConfigUseCase: GetConfigUseCase,
    private val playListRepository: PlayListRepository,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
)
