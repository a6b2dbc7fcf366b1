/*
 * Creates a StreamingRibbonDomainMapper for Koin without reading the scope or parameters.
 */
package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.common.StreamingRibbonDomainMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StreamingRibbonMapperFactory : (Scope, ParametersHolder) -> StreamingRibbonDomainMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StreamingRibbonDomainMapper {
        // Built with no arguments, so it needs no other definitions registered.
        return StreamingRibbonDomainMapper()
    }
}
