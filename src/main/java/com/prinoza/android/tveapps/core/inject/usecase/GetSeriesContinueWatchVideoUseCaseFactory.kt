/*
 * Wires a GetSeriesContinueWatchVideoUseCase to the show repository and the next-episode domain
 * mapper, taking both from the Koin scope whenever invoke runs.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.mapper.show.SeriesPlayNextEpisodeDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.show.GetSeriesContinueWatchVideoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSeriesContinueWatchVideoUseCaseFactory :
    (Scope, ParametersHolder) -> GetSeriesContinueWatchVideoUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetSeriesContinueWatchVideoUseCase {
        val showRepository = scope.get<ShowRepository>()
        val seriesPlayNextEpisodeDomainMapper = scope.get<SeriesPlayNextEpisodeDomainMapper>()

        // The repository comes first and the mapper second, matching the constructor's positional
        // parameters, and a failed lookup above throws before this point.
        return GetSeriesContinueWatchVideoUseCase(showRepository, seriesPlayNextEpisodeDomainMapper)
    }
}
