/*
 * Assembles a GetMyListUseCase for Koin from three dependencies it resolves in the scope: another
 * use case for configuration, a playlist repository and a playlist item mapper.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.list.PlayListRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.playlist.GetMyListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetMyListFactory : (Scope, ParametersHolder) -> GetMyListUseCase{
    override fun invoke(scope: Scope, params: ParametersHolder): GetMyListUseCase {
        // GetConfigUseCase is itself a Koin definition, so it has to be registered or reachable
        // from this scope, otherwise this lookup throws.
        val configUseCase = scope.get<GetConfigUseCase>()
        val playListRepository = scope.get<PlayListRepository>()
        val playlistItemDomainMapper = scope.get<PlaylistItemDomainMapper>()
        // The arguments are positional and must keep the order config, repository, mapper that the
        // GetMyListUseCase constructor expects.
        return GetMyListUseCase(
            configUseCase, playListRepository, playlistItemDomainMapper
        )
    }
}
