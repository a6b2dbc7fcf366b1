/*
 * Declares a GetAllMoviesUseCase implementation that takes a MovieRepository, a
 * MovieIndexDomainMapper, a ResProvider and GetConfigUseCase. Its constructor differs from
 * GetAllTveMoviesUseCase only by the extra ResProvider.
 */
package com.prinoza.android.tveapps.core.domain.usecase.movie

import com.prinoza.android.tveapps.core.data.repository.movie.MovieRepository
import com.prinoza.android.tveapps.core.domain.mapper.movie.MovieIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.provider.ResProvider

class GetAllSvodMoviesUseCase(
    private val movieRepository: MovieRepository,
    private val movieIndexDomainMapper: MovieIndexDomainMapper,
    private val resProvider: ResProvider,
    private val getConfigUseCase: GetConfigUseCase,
) : GetAllMoviesUseCase
