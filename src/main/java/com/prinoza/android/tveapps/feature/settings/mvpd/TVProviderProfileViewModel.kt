/*
 * Declares the TV-provider profile view model only through its six constructor dependencies; it
 * has no members of its own.
 */
package com.prinoza.android.tveapps.feature.settings.mvpd

import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserAuthStateUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveMVPDNavigateToUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.SetLastProviderUseCase

/**
 * AppModule registers ObservableAuthWebView as a single, so this view model shares that one
 * instance with every other holder of it.
 */
class TVProviderProfileViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val observeCurrentUserUseCase: ObserveCurrentUserUseCase,
    private val observeMVPDNavigateToUrlUseCase: ObserveMVPDNavigateToUrlUseCase,
    private val observableAuthWebView: ObservableAuthWebView,
    private val checkUserAuthStateUseCase: CheckUserAuthStateUseCase,
    private val setLastProviderUseCase: SetLastProviderUseCase,
) : ViewModel()
