/*
 * Builds a GetHubScreenUseCase for Koin from two scope lookups: a YogaService and a
 * HubScreenDomainMapper.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.domain.mapper.hub.HubScreenDomainMapper
import com.prinoza.android.tveapps.core.domain.usecase.hub.GetHubScreenUseCase
import graphql.core.YogaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetHubScreenFactory : (Scope, ParametersHolder) -> GetHubScreenUseCase {
    /**
     * Both lookups run on each call, and their positional order must match the GetHubScreenUseCase
     * constructor.
     */
    override fun invoke(scope: Scope, param: ParametersHolder) = GetHubScreenUseCase(scope.get<YogaService>(), scope.get<HubScreenDomainMapper>())
}
