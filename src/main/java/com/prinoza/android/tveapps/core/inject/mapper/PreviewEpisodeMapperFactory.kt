package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.PreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreviewEpisodeMapperFactory : (Scope, ParametersHolder) -> PreviewEpisodeDomainMapper {

    /**
     * Only a ResProvider is taken from scope. The parameters are ignored, so values supplied by the
     * caller have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreviewEpisodeDomainMapper {
        return PreviewEpisodeDomainMapper(
            scope.get<ResProvider>()
        )
    }
}
