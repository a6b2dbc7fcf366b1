/*
 * Builds a SubscribeToNewsletterUseCase around the newsletter repository from the Koin scope and
 * returns a new use case on every invoke.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.SubscribeToNewsletterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscribeToNewsletterUseCaseFactory : (Scope, ParametersHolder) -> SubscribeToNewsletterUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SubscribeToNewsletterUseCase {
        // Koin throws here if the scope has no NewsletterRepository definition, so the constructor
        // below is never reached.
        val newsletterRepository = scope.get<NewsletterRepository>()

        return SubscribeToNewsletterUseCase(newsletterRepository)
    }
}
