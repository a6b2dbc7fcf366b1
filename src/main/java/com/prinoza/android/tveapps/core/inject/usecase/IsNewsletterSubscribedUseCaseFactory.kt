/*
 * Builds an isNewsletterSubscribedUseCase around the scope's newsletter repository each time
 * invoke is called.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.isNewsletterSubscribedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsNewsletterSubscribedUseCaseFactory : (Scope, ParametersHolder) -> isNewsletterSubscribedUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): isNewsletterSubscribedUseCase {
        // This is the only dependency, and if the scope has no NewsletterRepository definition,
        // Koin throws and nothing is constructed.
        val newsletterRepository = scope.get<NewsletterRepository>()

        return isNewsletterSubscribedUseCase(newsletterRepository)
    }
}
