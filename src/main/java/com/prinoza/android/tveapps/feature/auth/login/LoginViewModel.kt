/*
 * Drives an email-and-password sign-in screen: credentials live in a flow, and each change to them
 * is re-validated into the screen State that sets field errors and enables the continue action.
 * The email is seeded from the navigation route, and the privacy and terms links come from the
 * brand config, falling back to string resources. performLogin runs the login-and-subscription use
 * case in viewModelScope. It routes the result to a field alert, a one-shot error event, or a
 * one-shot navigation event for home or purchases. loadingState is raised before the call and
 * lowered in the fail and success handlers.
 */
package com.prinoza.android.tveapps.feature.auth.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.SignInMethodType
import com.prinoza.android.tveapps.analytics.data.SsoPlacementType
import com.prinoza.android.tveapps.analytics.data.UserProperty
import com.prinoza.android.tveapps.core.common.SingleEvent
import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository
import com.prinoza.android.tveapps.core.data.repository.entitlements.EntitlementsRepository
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.ProfileUser
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.auth.LoginAndCheckSubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.core.utils.InternetConnectionObserver
import com.prinoza.android.tveapps.core.utils.PasswordValidationUtil
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.utils.AuthUtils
import com.prinoza.android.tveapps.provider.ResProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * savedStateHandle must hold an AuthNavigation.Login route, because the lazy email property
 * decodes it with toRoute on first access in init.
 */
class LoginViewModel(
    private val loginAndCheckSubscriptionUseCase: LoginAndCheckSubscriptionUseCase,
    private val analyticsManager: AnalyticsManager,
    private val resProvider: ResProvider,
    private val savedStateHandle: SavedStateHandle,
    private val getConfigUseCase: GetConfigUseCase,
) : ViewModel() {

    // Email prefilled from the Login navigation route arguments
    private val email: String by lazy { savedStateHandle.toRoute<AuthNavigation.Login>().email }

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * Navigation and errors are wrapped in SingleEvent and held in StateFlows that start as null
     * until the first emission.
     */
    private val _navEvents = MutableStateFlow<SingleEvent<AuthNavigation>?>(null)
    val navEvents: StateFlow<SingleEvent<AuthNavigation>?> = _navEvents

    private val _isError = MutableStateFlow<SingleEvent<Throwable>?>(null)
    val isError: StateFlow<SingleEvent<Throwable>?> = _isError

    private val _state = MutableStateFlow(defaultState)
    val state = _state.asStateFlow()

    private val _loginCredentials = MutableStateFlow(loginCredentialsState)
    val loginCredentials = _loginCredentials.asStateFlow()

    init {
        analyticsManager.sendEvent(Event.SignInScreenLoad())

        // A StateFlow replays its latest value, so this collector validates whatever credentials
        // are current when it starts, then each distinct later value; an update that produces an
        // equal LoginCredentials is not re-emitted.
        _loginCredentials.onEach {
            validateCredentials(it)
        }.launchIn(viewModelScope)

        _loginCredentials.update {
            it.copy(email = email)
        }

        // When there is no config data or no brand, privacyUrl and termsUrl keep the empty strings
        // of defaultState; a brand with a null URL falls back to the string resource instead.
        getConfigUseCase.invoke(Unit).getSafeData()?.brand?.let { brandConfig ->
            _state.update {
                it.copy(
                    privacyUrl = brandConfig.privacyPolicyURL ?: resProvider.getString(R.string.setting_privacy_link),
                    termsUrl = brandConfig.termsAndConditionsURL ?: resProvider.getString(R.string.setting_terms_of_use_link),
                )
            }
        }
    }

    private fun validateCredentials(credentials: LoginCredentials) {
        val email = credentials.email
        val password = credentials.password

        _state.update { state ->
            val emailError = when {
                // An empty email gets no format error, but it still blocks continueEnable below;
                // for example, email "" with password "x" gives emailError null and continueEnable
                // false.
                email.isNotEmpty() && !AuthUtils.isEmailValid(email) -> resProvider.getString(R.string.email_format_error)
                else -> null
            }
            // passwordError is the negation of isPasswordValid, while passwordErrorType is stored
            // exactly as validatePassword returns it; both are recomputed on every credential
            // change.
            val passwordError = !PasswordValidationUtil.isPasswordValid(password)
            val passwordErrorType = PasswordValidationUtil.validatePassword(password)

            state.copy(
                continueEnable = emailError == null && !passwordError && email.isNotEmpty() && password.isNotEmpty(),
                emailError = emailError,
                passwordError = passwordError,
                passwordErrorType = passwordErrorType
            )
        }
    }

    fun updateEmail(email: String) {
        _loginCredentials.update {
            it.copy(email = email)
        }
        // Clearing the field also resets alertType, so an EmailNotInSystem alert and its hint text
        // disappear together; validateCredentials alone never touches alertType.
        if (email.isEmpty()) {
            _state.update {
                it.copy(
                    emailError = null,
                    alertType = null
                )
            }
        }
    }

    fun updatePassword(password: String) {
        _loginCredentials.update {
            it.copy(password = password)
        }
    }

    fun onAlertCloseClick() {
        _state.update {
            it.copy(alertType = null)
        }
    }

    fun performLogin() {
        // The credentials are read once before launching, so edits made while the request runs do
        // not change what is sent.
        val loginEmail = loginCredentials.value.email
        val loginPassword = loginCredentials.value.password

        _loadingState.value = true

        viewModelScope.launch {
            when (val result = loginAndCheckSubscriptionUseCase.invoke(
                params = ProfileAuthRepository.EmailAndPasswordLoginParams(
                    email = loginEmail,
                    password = loginPassword
                )
            )) {
                is DataResult.Fail -> onLoginResultFail(result.throwable)
                is DataResult.Success -> onLoginResultSuccess(result.data)
            }
        }
    }

    private fun onLoginResultFail(throwable: Throwable) {
        _loadingState.value = false

        viewModelScope.launch {
            // Failures are checked in this order. Email-not-in-system marks the email field and
            // shows its alert. A blocked account always becomes an error event. Otherwise, with no
            // connection the throwable is emitted as an error; with a connection,
            // InvalidLoginIDException shows the InvalidCreds alert and anything else is emitted.
            when (throwable) {
                is LoginAndCheckSubscriptionUseCase.EmailNotInSystemException -> _state.update {
                    it.copy(
                        emailError = resProvider.getString(R.string.hint_email_not_in_system),
                        alertType = AlertType.EmailNotInSystem
                    )
                }

                is EntitlementsRepository.AccountTemporarilyBlockedException -> {
                    _isError.emit(SingleEvent(throwable))
                }

                else -> {
                    // The connectivity check comes before the InvalidLoginIDException test, so
                    // while offline even that exception goes to isError rather than to the alert.
                    if (!InternetConnectionObserver.isConnected()) {
                        _isError.emit(SingleEvent(throwable))
                    } else {
                        when (throwable) {
                            is EntitlementsRepository.InvalidLoginIDException -> {
                                _state.update {
                                    it.copy(alertType = AlertType.InvalidCreds)
                                }
                            }

                            else -> {
                                _isError.emit(SingleEvent(throwable))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onLoginResultSuccess(authState: AuthState) {
        viewModelScope.launch {
            // Error and SignedOut count as failure even though the use case returned Success, and
            // they are reported as a bare RuntimeException.
            if (authState is AuthState.Error || authState == AuthState.SignedOut) {
                _isError.emit(SingleEvent(RuntimeException()))
                _loadingState.value = false
            } else {
                ((authState as AuthState.SignedIn).user as? ProfileUser)?.uid?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    // The analytics user ID is set only when the signed-in user is a ProfileUser
                    // with a non-empty uid.
                    analyticsManager.updateUserProperty(UserProperty.UserId(it))
                }

                // The sign-in event is sent on every signed-in path, before the navigation target
                // is chosen.
                analyticsManager.sendEvent(Event.SignIn(SignInMethodType.ON_SCREEN_SIGN_IN))
                val user = (authState as AuthState.SignedIn).user
                // Only an active ProfileUser goes Home and also triggers the SSO sign-in event; an
                // inactive profile or any other user type goes to Purchases.
                if (user is ProfileUser && user.isActive) {
                    analyticsManager.sendEvent(Event.SsoSignIn(SsoPlacementType.SIGN_IN))
                    _navEvents.emit(SingleEvent(AuthNavigation.Home))
                    _loadingState.value = false
                } else {
                    _navEvents.emit(SingleEvent(AuthNavigation.Purchases()))
                    _loadingState.value = false
                }
            }
        }
    }

    fun dismissAlert() {
        _state.update {
            it.copy(alertType = null)
        }
    }

    /**
     * A focus change dismisses the alert only while an email error text is shown; an InvalidCreds
     * alert with no email error stays visible.
     */
    fun onFocusChange() {
        if (state.value.emailError != null) {
            dismissAlert()
        }
    }

    enum class AlertType {
        InvalidCreds,
        EmailNotInSystem
    }

    /**
     * privacyUrl and termsUrl have no defaults here; defaultState supplies empty strings until
     * init replaces them from config.
     */
    data class State(
        val continueEnable: Boolean,
        val emailError: String?,
        val passwordError: Boolean,
        val alertType: AlertType?,
        val passwordErrorType: PasswordValidationUtil.PasswordErrorType? = null,
        val privacyUrl: String,
        val termsUrl: String,

        )

    data class LoginCredentials(
        val email: String,
        val password: String
    )

    companion object {
        private val defaultState = State(
            continueEnable = false,
            emailError = null,
            passwordError = false,
            alertType = null,
            privacyUrl = "",
            termsUrl = ""
        )
        /**
         * Both fields start empty; init then overwrites email with the value from the route.
         */
        private val loginCredentialsState = LoginCredentials(email = "", password = "")
    }
}
