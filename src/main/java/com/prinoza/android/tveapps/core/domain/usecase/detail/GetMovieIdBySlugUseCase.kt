/*
 * Declares a use case whose only member is a ProgramDetailRepository given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.detail

import com.prinoza.android.tveapps.core.data.repository.detail.ProgramDetailRepository

class GetMovieIdBySlugUseCase(
    private val programDetailRepository: ProgramDetailRepository,
)
