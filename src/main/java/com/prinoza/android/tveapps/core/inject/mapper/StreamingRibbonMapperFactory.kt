package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StreamingRibbonMapperFactory : Function2<Scope, ParametersHolder, StreamingRibbonDomainMapper> {

    /**
     * Needs nothing from the scope or the parameters, and each call constructs a new mapper with
     * no dependencies.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): StreamingRibbonDomainMapper {
        return StreamingRibbonDomainMapper()
    }
}
