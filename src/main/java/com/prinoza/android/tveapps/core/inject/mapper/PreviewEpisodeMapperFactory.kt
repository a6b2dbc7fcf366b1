package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.show.PreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreviewEpisodeMapperFactory : Function2<Scope, ParametersHolder, PreviewEpisodeDomainMapper> {

    /**
     * Only a ResProvider is taken from the scope. p2 is ignored, so parameters supplied by the
     * caller have no effect.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PreviewEpisodeDomainMapper {
        return PreviewEpisodeDomainMapper(
            p1.get<ResProvider>()
        )
    }
}
