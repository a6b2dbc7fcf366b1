/*
 * Declares a use case that stores a NewsletterRepository, a YogaService and a NewsletterMapper,
 * all given at construction. No method is declared.
 */
package com.prinoza.android.tveapps.core.domain.usecase.newsletter

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.mapper.newsletter.NewsletterMapper
import graphql.core.YogaService

class UpdateFeedsUseCase(
    private val newsletterRepository: NewsletterRepository,
    private val yogaService: YogaService,
    private val newsletterMapper: NewsletterMapper,
)
