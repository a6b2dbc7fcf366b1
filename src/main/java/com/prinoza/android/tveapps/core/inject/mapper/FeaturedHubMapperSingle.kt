package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.hub.FeaturedHubDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeaturedHubMapperSingle : (Scope, ParametersHolder) -> FeaturedHubDomainMapper {
    /**
     * Depends only on PlatformProvider, which must be resolvable from scope, or Koin throws on
     * lookup.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeaturedHubDomainMapper =
        FeaturedHubDomainMapper(scope.get<PlatformProvider>())
}
