/*
 * Declares a view model whose constructor takes a dispatcher holder plus config, downloads,
 * subscription sync, auth state and credential checks, logout, newsletter, analytics, build and
 * SSO web view collaborators. Each is kept as a private property. The class has no body, so
 * everything it offers comes from ViewModel itself.
 */
package com.prinoza.android.tveapps.feature.main

import androidx.lifecycle.ViewModel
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
import com.prinoza.android.tveapps.feature.sso.SsoWebViewManager
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.utils.AnalyticUserPropertiesUpdater

/**
 * As a ViewModel, an instance outlives configuration changes of its owner, so these dependencies
 * are held across them and released only when the owner finishes for good.
 */
class SyncViewModel(
    private val getConfigUseCase: GetConfigUseCase,
    private val fetchConfigUseCase: FetchConfigUseCase,
    private val dispatchers: CoroutineDispatchersHolder,
    private val downloadsRepository: DownloadsRepository,
    private val syncSubscriptionUseCase: SyncSubscriptionUseCase,
    private val checkUserCredentialsChangedUseCase: CheckUserCredentialsChangedUseCase,
    private val checkUserAuthStateUseCase: CheckUserAuthStateUseCase,
    private val analyticsManager: AnalyticsManager,
    private val analyticsParamsProvider: AnalyticsParamsProvider,
    private val logoutUseCase: LogoutUseCase,
    private val isNewsletterSubscribedUseCase: isNewsletterSubscribedUseCase,
    private val buildProvider: BuildProvider,
    private val analyticUserPropertiesUpdater: AnalyticUserPropertiesUpdater,
    private val ssoWebViewManager: SsoWebViewManager,
) : ViewModel()
