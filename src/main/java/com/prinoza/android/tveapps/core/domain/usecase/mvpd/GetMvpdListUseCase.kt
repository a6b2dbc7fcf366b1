/*
 * Declares a use case that stores an MVPDRepository and an MVPDProviderItemDomainMapper passed in
 * at construction, and declares nothing else.
 */
package com.prinoza.android.tveapps.core.domain.usecase.mvpd

import com.prinoza.android.tveapps.core.data.repository.mvpd.MVPDRepository
import com.prinoza.android.tveapps.core.domain.mapper.mvpd.MVPDProviderItemDomainMapper

class GetMvpdListUseCase(
    private val mvpdRepository: MVPDRepository,
    private val mvpdProviderItemDomainMapper: MVPDProviderItemDomainMapper,
)
