/*
 * Declares GetProgramByUriUseCase, holding a ProgramRepository and the ProgramDomainMapper type
 * that SearchUseCase also takes.
 */
package com.prinoza.android.tveapps.core.domain.usecase.universalsearch

import com.prinoza.android.tveapps.core.data.repository.program.ProgramRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper

class GetProgramByUriUseCase(
    private val programRepository: ProgramRepository,
    private val programDomainMapper: ProgramDomainMapper,
)
