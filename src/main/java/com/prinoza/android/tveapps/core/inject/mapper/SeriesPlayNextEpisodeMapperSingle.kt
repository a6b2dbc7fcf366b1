package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPlayNextEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeriesPlayNextEpisodeMapperSingle : (Scope, ParametersHolder) -> SeriesPlayNextEpisodeDomainMapper {

    /**
     * ResProvider is fetched from scope on each call. Anything in parameters is ignored by this
     * factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SeriesPlayNextEpisodeDomainMapper {
        return SeriesPlayNextEpisodeDomainMapper(
            scope.get<ResProvider>()
        )
    }
}
