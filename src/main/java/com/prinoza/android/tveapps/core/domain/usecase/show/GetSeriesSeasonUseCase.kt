/*
 * Declares GetSeriesSeasonUseCase, holding a ShowRepository and a SeasonDomainMapper as private
 * read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.show

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.mapper.show.SeasonDomainMapper

class GetSeriesSeasonUseCase(
    private val showRepository: ShowRepository,
    private val seasonDomainMapper: SeasonDomainMapper,
)
