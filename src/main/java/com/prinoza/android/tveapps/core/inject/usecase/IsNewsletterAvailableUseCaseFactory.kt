/*
 * Creates an IsNewsletterAvailableUseCase from the newsletter repository and the build provider,
 * resolving both from the Koin scope on every invoke.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.IsNewsletterAvailableUseCase
import com.prinoza.android.tveapps.provider.BuildProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsNewsletterAvailableUseCaseFactory : (Scope, ParametersHolder) -> IsNewsletterAvailableUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IsNewsletterAvailableUseCase {
        // These are resolved with explicit type arguments, so Koin throws here if either
        // definition is missing.
        val newsletterRepository = scope.get<NewsletterRepository>()
        val buildProvider = scope.get<BuildProvider>()

        // The argument order follows the constructor: repository first, then build provider.
        return IsNewsletterAvailableUseCase(newsletterRepository, buildProvider)
    }
}
