package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeriesPreviewEpisodeMapperFactory : (Scope, ParametersHolder) -> SeriesPreviewEpisodeDomainMapper {

    /**
     * Same shape as the other preview mappers: one ResProvider comes from the scope and nothing is
     * read from parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SeriesPreviewEpisodeDomainMapper {
        return SeriesPreviewEpisodeDomainMapper(
            scope.get<ResProvider>()
        )
    }
}
