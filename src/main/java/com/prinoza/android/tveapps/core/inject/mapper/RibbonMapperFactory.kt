package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.hub.RibbonDomainMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RibbonMapperFactory : Function2<Scope, ParametersHolder, RibbonDomainMapper> {
    /**
     * There are no dependencies. p1 and p2 are unused, and a new instance is returned.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RibbonDomainMapper = RibbonDomainMapper()
}
