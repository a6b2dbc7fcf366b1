/*
 * Holds the state of the auth screens: at construction it fills the alert texts from config, asks
 * whether a profile is signed in to choose the first screen, and starts turning reported errors
 * into dialog flags. Navigation leaves as one-shot AuthEvent values through a channel. Dialog
 * visibility and texts share one DialogState flow: the show methods and the error observer raise
 * flags, and dismissDialog lowers them. Errors enter only through passError, wrapped in
 * SingleEvent, and observe reads them back. Logout has two paths: performLogout drives the loading
 * flag and clears the back stack, while logout runs in appScope and goes back.
 */
package com.prinoza.android.tveapps.feature.auth

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.common.SingleEvent
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.exception.NoInternetConnectionException
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileExistenceAndSendForgotPasswordUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.IsUserSignInIntoProfileUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LogoutUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.provider.ResProvider
import com.prinoza.android.tveapps.utils.InternetConnectionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * appScope is used only by logout, so that coroutine is not cancelled with viewModelScope.
 */
class AuthViewModel(
    private val application: Application,
    private val isUserSignInIntoProfileUseCase: IsUserSignInIntoProfileUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val resProvider: ResProvider,
    private val appScope: CoroutineScope,
) : ViewModel() {

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the UI collects the event.
     * receiveAsFlow hands each event to a single collector rather than replaying it.
     */
    private val _navEvents = Channel<AuthEvent>()
    val navEvents = _navEvents.receiveAsFlow()

    /**
     * Stays empty when the config has no roadblock image.
     */
    private val _roadblockBackgroundUrl = MutableStateFlow("")
    val roadblockBackgroundUrl = _roadblockBackgroundUrl.asStateFlow()

    private val _isError = MutableStateFlow<SingleEvent<Throwable>?>(null)
    val isError: StateFlow<SingleEvent<Throwable>?> = _isError

    private val _alertDialogState = MutableStateFlow(DialogState())
    val alertDialogState = _alertDialogState.asStateFlow()

    // Null until checkIsLoggedIn has completed
    private val _isLoggedIn = MutableStateFlow<Boolean?>(null)
    val isLoggedIn: StateFlow<Boolean?> = _isLoggedIn

    /**
     * preloadConfigData runs synchronously before anything is launched, so the alert texts are
     * already in DialogState when observe raises its first flag.
     */
    init {
        preloadConfigData()
        checkAuthState()
        observe()
    }

    /**
     * Each config field that is missing, or the whole config when it has no data, falls back to
     * its own string resource.
     */
    private fun preloadConfigData() {
        // Fallbacks are applied per field. For example, if config supplies unknown.details but not
        // unknown.header, the server-down alert pairs the config details with the
        // R.string.error_title title.
        getConfigUseCase(Unit).getSafeData().let { configData ->
            _roadblockBackgroundUrl.value = configData?.brand?.screens?.roadblock?.image ?: ""
            val unknownServerErrors = configData?.brand?.screens?.launch?.errors?.unknown
            val forgotPasswordErrors = configData?.brand?.screens?.forgotPassword
            val dataServerErrors = AlertData(
                unknownServerErrors?.header
                    ?: resProvider.getString(R.string.error_title),
                unknownServerErrors?.details
                    ?: resProvider.getString(
                        R.string.error_server_down,
                        resProvider.getString(R.string.app_name)
                    ),
                unknownServerErrors?.button1Text ?: resProvider.getString(R.string.ok_text)
            )
            val dataForgotPasswordErrors = AlertData(
                forgotPasswordErrors?.errors?.checkEmail?.header
                    ?: resProvider.getString(R.string.alert_forgot_password_check_email_title),
                forgotPasswordErrors?.errors?.checkEmail?.details
                    ?: resProvider.getString(R.string.alert_forgot_password_check_email_body),
                forgotPasswordErrors?.errors?.checkEmail?.button1Text
                    ?: resProvider.getString(R.string.ok_text)
            )
            val dataForgotPasswordErrorsAccountLocked = AlertData(
                forgotPasswordErrors?.errors?.accountLocked?.header
                    ?: resProvider.getString(R.string.reset_password_error__account_temporarily_blocked__title),
                forgotPasswordErrors?.errors?.accountLocked?.details
                    ?: resProvider.getString(R.string.reset_password_error__account_temporarily_blocked__body),
                forgotPasswordErrors?.errors?.accountLocked?.button1Text
                    ?: resProvider.getString(R.string.reset_password_error__account_temporarily_blocked__positive)
            )
            // Only the three AlertData fields are replaced, so any show flags already set are
            // kept.
            _alertDialogState.update { state ->
                state.copy(
                    serverDownAlertData = dataServerErrors,
                    accountLockedAlertData = dataForgotPasswordErrorsAccountLocked,
                    resetPasswordAlertData = dataForgotPasswordErrors
                )
            }
        }
    }

    private fun observe() {
        // mapNotNull drops the initial null and any event whose content getContentIfNotHandled no
        // longer returns, so only new errors reach the when below.
        isError.mapNotNull { it?.getContentIfNotHandled() }
            .onEach {
                when (it) {
                    is NoInternetConnectionException -> {
                        // A NoInternetConnectionException raised while the device reports a
                        // connection is treated as a server outage. Only a real lack of
                        // connectivity shows the connection dialog.
                        if (InternetConnectionUtil.isConnected(application)) {
                            _alertDialogState.update { it.copy(showServerDown = true) }
                        } else {
                            _alertDialogState.update { it.copy(showConnectionDialog = true) }
                        }
                    }

                    is EntitlementsRepository.AccountTemporarilyBlockedException -> {
                        // This exception type raises showAccountBlocked. The forgot-password
                        // variant of the same name raises showAccountLocked instead.
                        _alertDialogState.update { it.copy(showAccountBlocked = true) }
                    }

                    is CheckProfileExistenceAndSendForgotPasswordUseCase.AccountTemporarilyBlockedException -> {
                        // Shows the account-locked alert with the config's reset-password texts.
                        getAccountLockedConfig()
                    }

                    else -> _alertDialogState.update { it.copy(showDefault = true) }
                }
            }
            .launchIn(viewModelScope)
    }

    suspend fun showOrHideLoading(showLoading: Boolean) = _loadingState.emit(showLoading)

    /**
     * A failed check yields null from getSafeData and is stored as false, so isLoggedIn leaves
     * null once this coroutine finishes.
     */
    fun checkIsLoggedIn() {
        viewModelScope.launch {
            val isLoggedIn = isUserSignInIntoProfileUseCase(Unit).getSafeData() ?: false
            _isLoggedIn.value = isLoggedIn
        }
    }

    fun getLoadingStateValue() = _loadingState.value

    /**
     * A failure opens Login. A signed-in profile opens Purchases and clears the back stack. A
     * successful result of false opens RoadBlock.
     */
    fun checkAuthState() {
        viewModelScope.launch {
            _navEvents.send(
                when (val result = isUserSignInIntoProfileUseCase(Unit)) {
                    is DataResult.Fail -> AuthEvent.Open(AuthNavigation.Login())
                    is DataResult.Success -> when (result.data) {
                        true -> AuthEvent.OpenWithClearStack(AuthNavigation.Purchases())
                        false -> AuthEvent.Open(AuthNavigation.RoadBlock)
                    }
                }
            )
        }
    }

    /**
     * The clearStack flag chooses between OpenWithClearStack and Open. The destination is passed
     * through unchanged.
     */
    fun processNavEvent(event: AuthNavigation, clearStack: Boolean = false) {
        viewModelScope.launch {
            _navEvents.send(
                when (clearStack) {
                    true -> AuthEvent.OpenWithClearStack(event)
                    false -> AuthEvent.Open(event)
                }
            )
        }
    }

    fun performLogout() {
        // This is set before launching, so the UI sees loading at once. Both branches below reset
        // it.
        _loadingState.value = true
        viewModelScope.launch {
            when (val result = logoutUseCase(Unit)) {
                is DataResult.Fail -> {
                    // On failure the error is only logged; isLoggedIn and navigation stay as they
                    // were.
                    Timber.e(result.throwable)
                    _loadingState.value = false
                }

                is DataResult.Success -> {
                    _loadingState.value = false
                    _isLoggedIn.value = false
                    // Goes to Root with a cleared stack after isLoggedIn has been set to false.
                    _navEvents.send(AuthEvent.OpenWithClearStack(AuthNavigation.Root))
                }
            }
        }
    }

    /**
     * Unlike performLogout, this path does not touch loadingState. A failed result is dropped with
     * nothing logged, and success navigates Back without clearing the stack.
     */
    fun logout() {
        appScope.launch {
            logoutUseCase(Unit)
                .takeIf { it is DataResult.Success }
                ?.let {
                    _isLoggedIn.value = false
                    _navEvents.send(AuthEvent.Open(AuthNavigation.Back))
                }
        }
    }

    fun getForgotPasswordConfig() {
        _alertDialogState.update { it.copy(showSuccessResetPassword = true) }
    }

    fun getAccountLockedConfig() {
        _alertDialogState.update { it.copy(showAccountLocked = true) }
    }

    fun showLogOutDialog() {
        _alertDialogState.update { it.copy(showLogout = true) }
    }

    /**
     * All seven flags are lowered together, but the AlertData texts are kept for the next time a
     * dialog is shown.
     */
    fun dismissDialog() {
        _alertDialogState.update {
            it.copy(
                showServerDown = false,
                showConnectionDialog = false,
                showDefault = false,
                showLogout = false,
                showAccountBlocked = false,
                showAccountLocked = false,
                showSuccessResetPassword = false
            )
        }
    }

    /**
     * Each call wraps the throwable in a new SingleEvent before emitting it into the flow that
     * observe reads.
     */
    fun passError(throwable: Throwable) {
        viewModelScope.launch { _isError.emit(SingleEvent(throwable)) }
    }

    /**
     * navigateTo repeats the subclass destination, so a collector can read the target without
     * checking which variant it got.
     */
    sealed class AuthEvent(val navigateTo: AuthNavigation) {
        data class Open(val destination: AuthNavigation) : AuthEvent(destination)
        data class OpenWithClearStack(val destination: AuthNavigation) :
            AuthEvent(destination)
    }

    /**
     * preloadConfigData sets only the first three fields; negativeButtonText keeps its null
     * default there.
     */
    data class AlertData(
        val title: String = "",
        val message: String = "",
        val positiveButtonText: String? = null,
        val negativeButtonText: String? = null
    )

    /**
     * Flags are raised independently and nothing clears the others, so more than one can be true
     * until dismissDialog runs.
     */
    data class DialogState(
        val showServerDown: Boolean = false,
        val showConnectionDialog: Boolean = false,
        val showDefault: Boolean = false,
        val showLogout: Boolean = false,
        val showAccountBlocked: Boolean = false,
        val showAccountLocked: Boolean = false,
        val showSuccessResetPassword: Boolean = false,
        val serverDownAlertData: AlertData = AlertData(),
        val accountLockedAlertData: AlertData = AlertData(),
        val resetPasswordAlertData: AlertData = AlertData()
    )

}
