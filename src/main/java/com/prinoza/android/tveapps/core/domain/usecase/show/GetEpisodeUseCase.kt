/*
 * Declares GetEpisodeUseCase, holding an EpisodeDomainMapper and a ShowRepository as private
 * read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.show

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.mapper.show.EpisodeDomainMapper

class GetEpisodeUseCase(
    private val episodeDomainMapper: EpisodeDomainMapper,
    private val showRepository: ShowRepository,
)
