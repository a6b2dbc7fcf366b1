package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeriesPreviewEpisodeMapperFactory : Function2<Scope, ParametersHolder, SeriesPreviewEpisodeDomainMapper> {

    /**
     * Same shape as the other preview mappers: one ResProvider comes from the scope and nothing is
     * read from p2.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SeriesPreviewEpisodeDomainMapper {
        return SeriesPreviewEpisodeDomainMapper(
            p1.get<ResProvider>()
        )
    }
}
