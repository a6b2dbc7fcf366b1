/*
 * Declares a use case whose only member is a NewsletterRepository given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.newsletter

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository

class IsNewsletterNotificationActiveUseCase(
    private val newsletterRepository: NewsletterRepository,
)
