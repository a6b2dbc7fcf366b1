package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeasonPreviewEpisodeMapperFactory : Function2<Scope, ParametersHolder, SeasonPreviewEpisodeDomainMapper> {

    /**
     * Resolving ResProvider from p1 throws a Koin exception if no definition for it is registered
     * when this runs.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SeasonPreviewEpisodeDomainMapper {
        return SeasonPreviewEpisodeDomainMapper(
            p1.get<ResProvider>()
        )
    }
}
