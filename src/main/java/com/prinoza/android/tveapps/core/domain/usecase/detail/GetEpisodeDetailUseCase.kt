/*
 * Declares a use case that stores a ShowRepository and an EpisodeToProgramDomainMapper, both
 * passed in at construction, and has no other members.
 */
package com.prinoza.android.tveapps.core.domain.usecase.detail

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.EpisodeToProgramDomainMapper

class GetEpisodeDetailUseCase(
    private val showRepository: ShowRepository,
    private val episodeToProgramDomainMapper: EpisodeToProgramDomainMapper,
)
