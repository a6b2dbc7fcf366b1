package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.hub.RibbonDomainMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RibbonMapperFactory : (Scope, ParametersHolder) -> RibbonDomainMapper {
    /**
     * No dependencies: scope and parameters are unused, and a new instance is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RibbonDomainMapper = RibbonDomainMapper()
}
