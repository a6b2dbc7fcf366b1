/*
 * Assembles an UpdateFeedsUseCase from three scope-resolved dependencies: the newsletter
 * repository, the YogaService from the graphql.core package and the newsletter mapper.
 */
package com.prinoza.android.tveapps.core.inject.usecase

import com.prinoza.android.tveapps.core.data.repository.newsletter.NewsletterRepository
import com.prinoza.android.tveapps.core.domain.mapper.newsletter.NewsletterMapper
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.UpdateFeedsUseCase
import graphql.core.YogaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateFeedsUseCaseFactory : (Scope, ParametersHolder) -> UpdateFeedsUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateFeedsUseCase {
        val newsletterRepository = scope.get<NewsletterRepository>()
        val yogaService = scope.get<YogaService>()
        val newsletterMapper = scope.get<NewsletterMapper>()

        // The arguments are positional and in resolution order, and any failed lookup above throws
        // from Koin before construction.
        return UpdateFeedsUseCase(newsletterRepository, yogaService, newsletterMapper)
    }
}
