package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.EpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeriesDomainMapperFactory : Function2<Scope, ParametersHolder, SeriesDomainMapper> {

    /**
     * All seven collaborators are resolved from p1 when this runs. A missing definition makes Koin
     * throw here, so every listed type must be registered and reachable from this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SeriesDomainMapper {
        // Arguments are positional and must follow the SeriesDomainMapper constructor's order.
        return SeriesDomainMapper(
            p1.get<SeasonDomainMapper>(),
            p1.get<PlaylistItemDomainMapper>(),
            p1.get<EpisodeDomainMapper>(),
            p1.get<ResProvider>(),
            p1.get<SeriesPreviewEpisodeDomainMapper>(),
            p1.get<PlatformProvider>(),
            p1.get<StreamingRibbonDomainMapper>()
        )
    }
}
