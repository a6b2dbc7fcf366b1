/*
 * Koin definition function that returns a new NewsletterMapper on each call. It has no
 * dependencies, so the scope and parameters are ignored.
 */
package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.newsletter.NewsletterMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NewsletterMapperSingle : (Scope, ParametersHolder) -> NewsletterMapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsletterMapper {
        return NewsletterMapper()
    }
}
