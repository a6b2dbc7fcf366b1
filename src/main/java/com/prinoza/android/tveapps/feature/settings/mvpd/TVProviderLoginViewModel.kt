/*
 * Declares the TV-provider sign-in view model only through the seven dependencies its constructor
 * takes; it has no members of its own.
 */
package com.prinoza.android.tveapps.feature.settings.mvpd

import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.core.data.repository.auth.AuthRepository
import com.prinoza.android.tveapps.core.domain.usecase.auth.LoginUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveCurrentUserUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.ObserveMVPDNavigateToUrlUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.SetLastProviderUseCase
import com.prinoza.android.tveapps.core.domain.usecase.mvpd.GetMvpdListUseCase

/**
 * ViewModelModule registers this type through TVProviderLoginViewModelCreator, so a change to
 * these parameters has to be matched in that definition.
 */
class TVProviderLoginViewModel(
    private val getMvpdListUseCase: GetMvpdListUseCase,
    private val loginUseCase: LoginUseCase,
    private val observeMVPDNavigateToUrlUseCase: ObserveMVPDNavigateToUrlUseCase,
    private val authRepository: AuthRepository,
    private val analyticsManager: AnalyticsManager,
    private val observeCurrentUserUseCase: ObserveCurrentUserUseCase,
    private val setLastProviderUseCase: SetLastProviderUseCase,
) : ViewModel()
