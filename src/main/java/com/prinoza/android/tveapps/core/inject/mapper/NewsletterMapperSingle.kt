package com.prinoza.android.tveapps.core.inject.mapper

import com.prinoza.android.tveapps.core.domain.mapper.newsletter.NewsletterMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NewsletterMapperSingle : Function2<Scope, ParametersHolder, NewsletterMapper> {

    /**
     * No collaborators are needed, so each call simply constructs a new NewsletterMapper.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NewsletterMapper {
        return NewsletterMapper()
    }
}
