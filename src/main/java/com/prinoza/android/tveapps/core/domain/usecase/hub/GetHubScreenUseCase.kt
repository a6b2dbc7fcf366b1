/*
 * Declares a use case that keeps a YogaService and a HubScreenDomainMapper given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.hub

import com.prinoza.android.tveapps.core.domain.mapper.hub.HubScreenDomainMapper
import graphql.core.YogaService

class GetHubScreenUseCase(
    private val yogaService: YogaService,
    private val hubScreenDomainMapper: HubScreenDomainMapper,
)
