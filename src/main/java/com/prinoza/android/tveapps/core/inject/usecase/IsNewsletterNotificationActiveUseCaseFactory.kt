/*
 * Produces an IsNewsletterNotificationActiveUseCase backed by the newsletter repository from the
 * Koin scope. Each invoke builds a new use case around whatever instance the scope returns.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.IsNewsletterNotificationActiveUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsNewsletterNotificationActiveUseCaseFactory :
    (Scope, ParametersHolder) -> IsNewsletterNotificationActiveUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): IsNewsletterNotificationActiveUseCase {
        // Koin throws at this lookup if no NewsletterRepository is defined in the scope.
        val newsletterRepository = scope.get<NewsletterRepository>()

        return IsNewsletterNotificationActiveUseCase(newsletterRepository)
    }
}
