/*
 * Declares a use case that pairs a ProgramDetailRepository with a SpecialToProgramDomainMapper, as
 * GetMovieDetailUseCase does with its movie mapper. Both are stored at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.detail

import com.prinoza.android.tveapps.core.data.repository.detail.ProgramDetailRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.SpecialToProgramDomainMapper

class GetSpecialDetailUseCase(
    private val programDetailRepository: ProgramDetailRepository,
    private val specialToProgramDomainMapper: SpecialToProgramDomainMapper,
)
