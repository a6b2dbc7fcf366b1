/*
 * Declares a use case that stores a DocumentaryRepository, a DocumentaryIndexDomainMapper, a
 * ResProvider and GetConfigUseCase. GetConfigUseCase does not suspend and returns a Fail while the
 * config repository holds no config.
 */
package com.prinoza.android.tveapps.core.domain.usecase.documentary

import com.prinoza.android.tveapps.core.data.repository.documentary.DocumentaryRepository
import com.prinoza.android.tveapps.core.domain.mapper.documentary.DocumentaryIndexDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.provider.ResProvider

class GetAllDocumentariesUseCase(
    private val documentaryRepository: DocumentaryRepository,
    private val documentaryIndexDomainMapper: DocumentaryIndexDomainMapper,
    private val resProvider: ResProvider,
    private val getConfigUseCase: GetConfigUseCase,
)
