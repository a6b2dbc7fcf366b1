/*
 * Creates a GetPlaylistUseCase from a PlayListRepository and a PlaylistDataDomainMapper, both
 * resolved from the supplied Koin scope.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistDataDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.playlist.GetPlaylistUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPlaylistUseCaseFactory : (Scope, ParametersHolder) -> GetPlaylistUseCase
{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetPlaylistUseCase {
        // The repository comes first and the mapper second, matching the constructor's positional
        // order; the ParametersHolder is unused.
        return GetPlaylistUseCase(
            scope.get<PlayListRepository>(),
            scope.get<PlaylistDataDomainMapper>()
        )
    }
}
