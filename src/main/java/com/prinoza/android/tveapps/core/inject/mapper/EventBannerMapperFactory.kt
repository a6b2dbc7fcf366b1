package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.hub.EventBannerDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventBannerMapperFactory : (Scope, ParametersHolder) -> EventBannerDomainMapper {
    /**
     * PlatformProvider is the only dependency, and it is looked up from scope each time this is
     * invoked.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventBannerDomainMapper =
        EventBannerDomainMapper(scope.get<PlatformProvider>())

}
