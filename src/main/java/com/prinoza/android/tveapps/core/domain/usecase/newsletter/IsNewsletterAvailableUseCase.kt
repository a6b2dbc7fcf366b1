/*
 * Declares a use case that holds a NewsletterRepository and a BuildProvider, both supplied at
 * construction, with no other members.
 */
package com.prinoza.android.tveapps.core.domain.usecase.newsletter

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.provider.BuildProvider

class IsNewsletterAvailableUseCase(
    private val newsletterRepository: NewsletterRepository,
    private val buildProvider: BuildProvider,
)
