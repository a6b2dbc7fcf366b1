/*
 * Declares GetAllShowsUseCase, holding a ShowRepository, a ShowIndexDomainMapper, the
 * BuildProvider and a GetConfigUseCase as private read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.show

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.mapper.show.ShowIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.provider.BuildProvider

/**
 * SearchUseCase and the episode, season and series use cases also hold the ShowRepository type.
 */
class GetAllShowsUseCase(
    private val showRepository: ShowRepository,
    private val showIndexDomainMapper: ShowIndexDomainMapper,
    private val buildProvider: BuildProvider,
    private val getConfigUseCase: GetConfigUseCase,
)
