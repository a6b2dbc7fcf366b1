/*
 * Builds the SyncViewModel for Koin by resolving fourteen collaborators from the scope: reading
 * and fetching config, dispatchers, downloads, subscription sync, credential and auth-state
 * checks, logout, analytics and its parameters, newsletter status, build info, user-property
 * updates and the SSO web view manager. The parameters holder is never read, so every one of these
 * types must already be registered in Koin for creation to succeed.
 */
package com.prinoza.android.tveapps.inject

import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.analytics.AnalyticsParamsProvider
import com.prinoza.android.tveapps.core.common.CoroutineDispatchersHolder
import com.prinoza.android.tveapps.core.data.repository.downloads.DownloadsRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserAuthStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserCredentialsChangedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.FetchConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.isNewsletterSubscribedUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.SyncSubscriptionUseCase
import com.prinoza.android.tveapps.feature.main.SyncViewModel
import com.prinoza.android.tveapps.feature.sso.SsoWebViewManager
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.utils.AnalyticUserPropertiesUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SyncViewModelCreator : (Scope, ParametersHolder) -> SyncViewModel {

    /**
     * Koin calls this with the requesting scope, and each call yields a fresh view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncViewModel {
            // Arguments are passed by position, so this list must follow the constructor's
            // parameter order; the compiler checks each type, so an ordering mistake only slips
            // through if two constructor parameters share a type.
            return SyncViewModel(
                scope.get<GetConfigUseCase>(),
                scope.get<FetchConfigUseCase>(),
                scope.get<CoroutineDispatchersHolder>(),
                scope.get<DownloadsRepository>(),
                scope.get<SyncSubscriptionUseCase>(),
                scope.get<CheckUserCredentialsChangedUseCase>(),
                scope.get<CheckUserAuthStateUseCase>(),
                scope.get<AnalyticsManager>(),
                scope.get<AnalyticsParamsProvider>(),
                scope.get<LogoutUseCase>(),
                scope.get<isNewsletterSubscribedUseCase>(),
                scope.get<BuildProvider>(),
                scope.get<AnalyticUserPropertiesUpdater>(),
                scope.get<SsoWebViewManager>()
            )
    }
}
