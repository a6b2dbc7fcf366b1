package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeasonPreviewEpisodeMapperFactory : (Scope, ParametersHolder) -> SeasonPreviewEpisodeDomainMapper {

    /**
     * Looking up ResProvider in scope throws a Koin exception if no definition for it is registered
     * when this runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SeasonPreviewEpisodeDomainMapper {
        return SeasonPreviewEpisodeDomainMapper(
            scope.get<ResProvider>()
        )
    }
}
