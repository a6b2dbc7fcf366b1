/*
 * Declares a GetDetailListDataUseCase implementation that stores a playlist repository, a playlist
 * item mapper and the resource, build and platform providers. Its constructor parameters match
 * those of GetLmcDetailListDataUseCase one for one, so both classes are built from the same five
 * dependencies.
 */
package com.prinoza.android.tveapps.core.domain.usecase.detail

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider

class GetDefaultDetailListDataUseCase(
    private val playListRepository: PlayListRepository,
    private val playlistItemDomainMapper: PlaylistItemDomainMapper,
    private val resProvider: ResProvider,
    private val buildProvider: BuildProvider,
    private val platformProvider: PlatformProvider,
) : GetDetailListDataUseCase
