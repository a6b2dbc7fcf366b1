/*
 * Declares a use case that holds a DocumentaryRepository, a ProgramDomainMapper and a ResProvider,
 * all passed in at construction. It uses the same repository type as GetAllDocumentariesUseCase.
 */
package com.prinoza.android.tveapps.core.domain.usecase.documentary

import com.prinoza.android.tveapps.core.data.repository.documentary.DocumentaryRepository
import com.prinoza.android.tveapps.core.domain.mapper.common.ProgramDomainMapper
import com.prinoza.android.tveapps.provider.ResProvider

class GetTopicDetailsUseCase(
    private val documentaryRepository: DocumentaryRepository,
    private val programDomainMapper: ProgramDomainMapper,
    private val resProvider: ResProvider,
)
