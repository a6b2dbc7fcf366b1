package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.hub.EventBannerDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventBannerMapperFactory : Function2<Scope, ParametersHolder, EventBannerDomainMapper> {
    /**
     * PlatformProvider is the only dependency, and it is looked up from p1 each time this is
     * invoked.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): EventBannerDomainMapper =
        EventBannerDomainMapper(p1.get<PlatformProvider>())

}
