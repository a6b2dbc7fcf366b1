/*
 * Declares SearchUseCase with seven private collaborators: the movie, show and documentary
 * repositories, the program, topic and search domain mappers, and the BuildProvider.
 */
package com.prinoza.android.tveapps.core.domain.usecase.search

import com.prinoza.android.tveapps.core.data.repository.documentary.DocumentaryRepository
import com.prinoza.android.tveapps.core.data.repository.movie.MovieRepository
import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.search.SearchDomainMapper
import com.prinoza.android.tveapps.core.domain.mapper.topic.TopicDomainMapper
import com.prinoza.android.tveapps.provider.BuildProvider

/**
 * GetProgramByUriUseCase also takes ProgramDomainMapper. ProviderModule binds BuildProvider as a
 * single BuildProviderImpl, so every consumer shares one instance.
 */
class SearchUseCase(
    private val movieRepository: MovieRepository,
    private val showRepository: ShowRepository,
    private val documentaryRepository: DocumentaryRepository,
    private val programDomainMapper: ProgramDomainMapper,
    private val topicDomainMapper: TopicDomainMapper,
    private val searchDomainMapper: SearchDomainMapper,
    private val buildProvider: BuildProvider,
)
