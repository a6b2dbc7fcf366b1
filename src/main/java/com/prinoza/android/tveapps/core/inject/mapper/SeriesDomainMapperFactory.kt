package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.common.PlaylistItemDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.EpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPreviewEpisodeDomainMapper
import com.prinoza.android.tveapps.provider.PlatformProvider
import com.prinoza.android.tveapps.provider.ResProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeriesDomainMapperFactory : (Scope, ParametersHolder) -> SeriesDomainMapper {

    /**
     * All seven collaborators come from scope when this runs. A missing definition makes Koin
     * throw here, so every listed type must be registered and reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SeriesDomainMapper {
        // Arguments are positional and must follow the SeriesDomainMapper constructor's order.
        return SeriesDomainMapper(
            scope.get<SeasonDomainMapper>(),
            scope.get<PlaylistItemDomainMapper>(),
            scope.get<EpisodeDomainMapper>(),
            scope.get<ResProvider>(),
            scope.get<SeriesPreviewEpisodeDomainMapper>(),
            scope.get<PlatformProvider>(),
            scope.get<StreamingRibbonDomainMapper>()
        )
    }
}
