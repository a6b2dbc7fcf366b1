package com.prinoza.android.tveapps.core.domain.usecase.newsletter

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.usecase.UseCase

/** Signs the e-mail up for the newsletter; the result tells whether the service accepted it. */
class SubscribeToNewsletterUseCase(
    private val newsletterRepository: NewsletterRepository,
) : UseCase<String, Boolean>() {
    override suspend fun run(params: String): Boolean = newsletterRepository.subscribe(params)
}
