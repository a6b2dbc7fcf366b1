/*
 * Builds a LiveTvDomainMapper from three dependencies resolved in the given scope. The parameters
 * are not used.
 */
package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository
import com.prinoza.android.tveapps.core.domain.mapper.player.LiveTvDomainMapper
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.PlatformProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LiveTvMapperFactory : (Scope, ParametersHolder) -> LiveTvDomainMapper {

    /**
     * If any of ConfigRepository, BuildProvider or PlatformProvider has no definition reachable
     * from this scope, Koin throws and no mapper is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveTvDomainMapper =
        LiveTvDomainMapper(
            scope.get<ConfigRepository>(),
            scope.get<BuildProvider>(),
            scope.get<PlatformProvider>()
        )

}
