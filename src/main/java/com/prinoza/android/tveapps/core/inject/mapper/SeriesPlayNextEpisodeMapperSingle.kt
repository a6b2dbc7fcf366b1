package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPlayNextEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeriesPlayNextEpisodeMapperSingle : Function2<Scope, ParametersHolder, SeriesPlayNextEpisodeDomainMapper> {

    /**
     * ResProvider is fetched from p1 on each call. Anything passed in p2 is ignored by this
     * factory.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SeriesPlayNextEpisodeDomainMapper {
        return SeriesPlayNextEpisodeDomainMapper(
            p1.get<ResProvider>()
        )
    }
}
