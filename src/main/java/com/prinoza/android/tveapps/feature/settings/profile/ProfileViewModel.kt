/*
 * Holds the profile screen's state in one StateFlow. Values from the build and resources are fixed
 * at construction; the signed-in user's details stay current by observing SSORepository for the
 * view model's lifetime. login() only raises the flag that shows the web view, and the user flow
 * then fills in the name and e-mail. Refresh and sign-out go through one helper that sets a
 * loading flag and records whether the call threw.
 */
package com.prinoza.android.tveapps.feature.settings.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.ProfileUser
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.auth.ProfileLogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.IsPlayStoreSubscriptionUseCase
import com.prinoza.android.tveapps.provider.BuildProvider
import com.prinoza.android.tveapps.provider.ResProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The profile screen's state: whether a profile user is signed in (else the sign-in web view
 * shows), the user's name and e-mail, and how the subscription is managed.
 */
class ProfileViewModel(
    private val ssoRepository: SSORepository,
    private val profileLogoutUseCase: ProfileLogoutUseCase,
    private val isPlayStoreSubscriptionUseCase: IsPlayStoreSubscriptionUseCase,
    buildProvider: BuildProvider,
    resProvider: ResProvider,
) : ViewModel() {

    data class ViewState(
        val isLogin: Boolean = false,
        val isSvodBuild: Boolean = false,
        val showWebView: Boolean = false,
        val showLoading: Boolean = false,
        val showError: Boolean = false,
        val name: String = "",
        val email: String = "",
        val deleteAccountUrl: String = "",
        val appName: String = "",
        val webSubscriptionUrl: String = "",
    )

    /**
     * Only the build flag and the three resource strings are set here; every other field keeps its
     * default until the user flow reports.
     */
    private val _viewState = MutableStateFlow(
        ViewState(
            isSvodBuild = buildProvider.isSVODBuild,
            deleteAccountUrl = resProvider.getString(R.string.profile_delete_account_url),
            appName = resProvider.getString(R.string.app_name),
            webSubscriptionUrl = resProvider.getString(R.string.profile_web_subscription_url),
        )
    )
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Written on each signed-in update and read by isPlayStoreSubscription(); after a sign-out it
     * keeps its last value.
     */
    private var playStoreSubscription = false

    init {
        // A sign-in through the web view, or a sign-out anywhere, reaches the screen from here.
        ssoRepository.observeCurrentUser().onEach { authState ->
            val user = (authState as? AuthState.SignedIn)?.user as? ProfileUser
            // A signed-out state and a signed-in user that is not a ProfileUser both count as no
            // user: isLogin becomes false and the name and e-mail become empty.
            _viewState.update {
                // The web view stays open only if it was already open and nobody is signed in, so
                // a successful sign-in closes it.
                it.copy(
                    isLogin = user != null,
                    showWebView = it.showWebView && user == null,
                    name = user?.name.orEmpty(),
                    email = user?.email.orEmpty(),
                )
            }
            if (user != null) {
                // A null or false result gives false.
                playStoreSubscription = isPlayStoreSubscriptionUseCase(Unit).getSafeData() == true
            }
        }.launchIn(viewModelScope)
    }

    /** Shows the sign-in web view; [assetId] and [type] name the content that asked for it. */
    fun login(assetId: String, type: String) {
        // When a user is already signed in, showWebView becomes false; any error left from an
        // earlier call is cleared.
        _viewState.update { it.copy(showWebView = !it.isLogin, showError = false) }
    }

    /** Reloads the profile from the service, e.g. after it was edited there. */
    fun updateProfile() = launchWithLoading { ssoRepository.refreshUser() }

    fun isPlayStoreSubscription(): Boolean = playStoreSubscription

    /**
     * A Fail result is rethrown so that launchWithLoading counts it as a failure and sets
     * showError; every other result counts as success.
     */
    fun logout() = launchWithLoading { (profileLogoutUseCase(Unit) as? DataResult.Fail)?.let { throw it.throwable } }

    /**
     * Each call launches its own coroutine, so two quick calls run side by side; whichever
     * finishes first clears showLoading while the other is still running. Any exception from the
     * block becomes showError = true.
     */
    private fun launchWithLoading(block: suspend () -> Unit) {
        viewModelScope.launch {
            _viewState.update { it.copy(showLoading = true, showError = false) }
            val failed = runCatching { block() }.isFailure
            _viewState.update { it.copy(showLoading = false, showError = failed) }
        }
    }
}
