package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.hub.FeaturedHubDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeaturedHubMapperSingle : Function2<Scope, ParametersHolder, FeaturedHubDomainMapper> {
    /**
     * Depends only on PlatformProvider, which must be resolvable from p1, or Koin throws on
     * lookup.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FeaturedHubDomainMapper =
        FeaturedHubDomainMapper(p1.get<PlatformProvider>())
}
