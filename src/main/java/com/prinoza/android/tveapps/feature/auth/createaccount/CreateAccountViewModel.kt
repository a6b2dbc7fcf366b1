/*
 * Holds the state for a create-account screen: it validates sign-up input as it is typed,
 * registers a profile and then signs the new user in. Each text update replaces `_inputState`. The
 * collector started in `init` turns every new `Input` into a fresh `ViewState` with error texts
 * and the button flag. `performRegister` runs the register use case and branches on the returned
 * `Profile.status`. On "Ok" it records the trial flag and starts a login, whose result sets
 * `_onLoginSuccess`, `showAlert` or an email error. `_loadingState` and `_alertDialog` carry
 * progress and dialog flags beside the main state.
 */
package com.prinoza.android.tveapps.feature.auth.createaccount

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.analytics.data.SignInMethodType
import com.prinoza.android.tveapps.analytics.data.SsoPlacementType
import com.prinoza.android.tveapps.core.common.SingleEvent
import com.prinoza.android.tveapps.core.data.repository.auth.sso.ProfileAuthRepository
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.ProfileUser
import com.prinoza.android.tveapps.core.domain.model.entitlements.Profile
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileExistenceAndRegisterUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.IsUserSignInIntoProfileUseCase
import com.prinoza.android.tveapps.core.domain.usecase.auth.LoginAndCheckSubscriptionUseCase
import com.prinoza.android.tveapps.core.domain.usecase.purchases.SetTrialStartedUseCase
import com.prinoza.android.tveapps.core.utils.InternetConnectionObserver
import com.prinoza.android.tveapps.core.utils.PasswordValidationUtil
import com.prinoza.android.tveapps.core.utils.PasswordValidationUtil.PasswordErrorType
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.utils.AuthUtils
import com.prinoza.android.tveapps.provider.ResProvider

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateAccountViewModel(
    private val analyticsManager: AnalyticsManager,
    private val loginAndCheckSubscriptionUseCase: LoginAndCheckSubscriptionUseCase,
    private val setTrialStartedUseCase: SetTrialStartedUseCase,
    private val checkProfileExistenceAndRegisterUseCase: CheckProfileExistenceAndRegisterUseCase,
    private val resProvider: ResProvider,
    private val isUserSignInIntoProfileUseCase: IsUserSignInIntoProfileUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        /**
         * Starting state before the first validation pass: button disabled, no error texts,
         * password not flagged, no alert, and error type MINIMUM.
         */
        private val defaultViewState =
            ViewState(
                false,
                "",
                "",
                false,
                false,
                passwordErrorType = PasswordErrorType.MINIMUM
            )

        /**
         * These are matched exactly against `Profile.status` in `processRegisterResult`; any other
         * status is treated as a generic error.
         */
        private const val STATUS_INVALID_EMAIL = "Invalid email"
        private const val STATUS_SUCCESS = "Ok"
    }

    private var registerJob: Job? = null

    private val _state = MutableStateFlow(defaultViewState)
    val state: StateFlow<ViewState> = _state.asStateFlow()

    /**
     * The route is decoded lazily, but `_inputState` reads `args.email` during construction, so
     * decoding happens when the ViewModel is created.
     */
    private val args by lazy { savedStateHandle.toRoute<AuthNavigation.CreateAccount>() }
    /**
     * The email field starts prefilled from the navigation argument; name and password start
     * empty.
     */
    private val _inputState = MutableStateFlow(Input("", args.email, ""))
    val input: StateFlow<Input> = _inputState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    private val _alertDialog = MutableStateFlow(AlertDialog())
    val alertDialog = _alertDialog.asStateFlow()

    /**
     * Stays null until a success is signalled; each signal is a new `SingleEvent` object, so
     * repeated successes still emit.
     */
    private val _onLoginSuccess = MutableStateFlow<SingleEvent<Unit>?>(null)
    val onLoginSuccess = _onLoginSuccess.asStateFlow()

    init {
        // A StateFlow hands its current value to a new collector, so the prefilled input is
        // validated at once. After that, every update that changes `Input` runs validation again.
        input.onEach {
            validateInput(it.email, it.password, it.firstName)
        }.launchIn(viewModelScope)
    }

    private fun validateInput(
        email: String,
        password: String,
        firstName: String,
    ) {
        // The specific password error type is stored next to the plain valid/invalid flag.
        val passwordErrorType = PasswordValidationUtil.validatePassword(password)
        _state.update {
            val validEmail = AuthUtils.isEmailValid(email)
            val isPasswordValid = PasswordValidationUtil.isPasswordValid(password)
            var validFirstName = false
            // A name is valid only with 1 to 59 characters, all letters: "Ann" passes, while ""
            // and "Jo3" fail.
            if (firstName.length in 1..59 && firstName.all { it.isLetter() }) {
                validFirstName = true
            }
            var firstNameError = ""
            // The first matching branch wins. A 60-letter name gets only the length error. An
            // empty name matches no error branch, because `"".all` is true, so it shows no text
            // even though the button stays disabled.
            when {
                firstName.length !in 1..59 && firstName.isNotEmpty() -> {
                    firstNameError =
                        resProvider.getString(R.string.firstname_max_length_error)
                }

                firstName.all(
                    Char::isLetter
                ).not() -> firstNameError =
                    resProvider.getString(R.string.firstname_special_characters_error)

                else -> firstNameError = ""
            }
            // The button is enabled by default and is only reconsidered when any field is invalid.
            var button = true
            if (validEmail.not() || isPasswordValid.not() || validFirstName.not()) {
                // With invalid input the button stays enabled only once a login event exists
                button = _onLoginSuccess.value?.getContentWithoutFlagging() != null
            }
            it.copy(
                buttonEnable = button,
                emailValidationError = when {
                    // An empty email shows no format error; it still counts as invalid and keeps
                    // the button disabled.
                    !validEmail && email.isNotEmpty() -> resProvider.getString(R.string.email_format_error)
                    else -> ""
                },
                firstNameValidationError = firstNameError,
                passwordInvalid = !isPasswordValid,
                passwordErrorType = passwordErrorType
            )
        }
    }

    /**
     * Clears the single `showAlert` flag that is set both for an existing user and for an email
     * not in the system.
     */
    fun hideAlert() {
        _state.update {
            it.copy(showAlert = false)
        }
    }

    /**
     * Each of these setters emits a new `Input`, which the `init` collector validates again.
     */
    fun updateFirstName(firstName: String) {
        _inputState.update {
            it.copy(firstName = firstName)
        }
    }

    fun updateEmail(email: String) {
        _inputState.update {
            it.copy(email = email)
        }
    }

    fun updatePassword(password: String) {
        _inputState.update {
            it.copy(password = password)
        }
    }

    /**
     * Submission first checks whether the user is already signed into a profile, then starts
     * registration.
     */
    fun performRegister() {
        viewModelScope.launch {
            // A missing result from the check counts as not signed in.
            val isSignInProfile = isUserSignInIntoProfileUseCase.invoke(Unit).getSafeData() ?: false
            if (isSignInProfile) {
                // If the user is already signed in, success is emitted right away, skipping
                // registration and the loading state.
                _onLoginSuccess.value = SingleEvent(Unit)
                return@launch
            }
            registerJob = viewModelScope.launch {
                // The field values are read once here, so edits made during the request do not
                // change what is sent.
                val name = input.value.firstName
                val email = input.value.email
                val password = input.value.password
                _loadingState.value = true
                analyticsManager.sendEvent(Event.AddName)
                when (
                    val registerResult =
                        checkProfileExistenceAndRegisterUseCase.invoke(
                            CheckProfileExistenceAndRegisterUseCase.Params(
                                email = email,
                                password = password,
                                name = name
                            )
                        )
                ) {
                    is DataResult.Success -> {
                        // The success payload is used as a `Profile`, whose status string selects
                        // the next step.
                        val data = registerResult.getSafeData() as Profile
                        processRegisterResult(data, email, password)
                    }

                    is DataResult.Fail -> {
                        _loadingState.value = false
                        // Only the user-exists failure raises the alert; other exception types
                        // show nothing here except through the connectivity check below.
                        when (registerResult.throwable) {
                            is CheckProfileExistenceAndRegisterUseCase.UserExistsException -> {
                                _loadingState.value = false
                                _state.update {
                                    it.copy(showAlert = true)
                                }
                            }
                        }

                        // This check runs for every failure type, so a user-exists failure while
                        // offline raises both the alert and the no-internet dialog.
                        if (!InternetConnectionObserver.isConnected()) {
                            _alertDialog.update {
                                it.copy(showNoInternetConnection = true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs before the login attempt. The route flag decides whether a trial-completion event is
     * sent, and the trial-started flag is written as true or false either way.
     */
    private suspend fun logEventLogin() {
        if (args.openedFromFreeTrial) {
            analyticsManager.sendEvent((Event.TrialSignUpComplete))
            setTrialStartedUseCase.invoke(params = true)
        } else {
            setTrialStartedUseCase.invoke(params = false)
        }
    }

    /**
     * On "Ok", loading stays on because the login coroutine clears it later; the other two
     * branches clear it here.
     */
    private suspend fun processRegisterResult(loginResult: Profile, email: String, password: String) {
        when (loginResult.status) {
            STATUS_INVALID_EMAIL -> {
                _state.update {
                    it.copy(
                        emailValidationError = resProvider.getString(R.string.enter_valid_email_error)
                    )
                }
                _loadingState.value = false
            }

            STATUS_SUCCESS -> {
                logEventLogin()
                performLoginAfterRegister(email, password)
            }

            else -> {
                _alertDialog.update {
                    it.copy(showDefaultError = true)
                }
                _loadingState.value = false
            }
        }
    }

    /**
     * Login runs in its own coroutine, so `processRegisterResult` returns before the login result
     * arrives.
     */
    private fun performLoginAfterRegister(email: String, password: String) {
        viewModelScope.launch {
            when (
                val result = loginAndCheckSubscriptionUseCase.invoke(
                    ProfileAuthRepository.EmailAndPasswordLoginParams(
                        email,
                        password
                    )
                )
            ) {
                is DataResult.Success -> {
                    // Success states other than `SignedIn` emit no event; only the final line
                    // resets loading.
                    when (val authState = result.data) {
                        is AuthState.SignedIn -> {
                            analyticsManager.sendEvent(Event.SsoSignUpComplete)
                            analyticsManager.sendEvent(Event.SignIn(SignInMethodType.ON_SCREEN_SIGN_IN))
                            // A user that is not a `ProfileUser` becomes null here and takes the
                            // success-event branch.
                            val profile = authState.user as? ProfileUser

                            // For an active profile, only the SSO sign-in event is sent and
                            // `_onLoginSuccess` is not set. An inactive or absent profile gets the
                            // success event.
                            if (profile != null && profile.isActive) {
                                analyticsManager.sendEvent(Event.SsoSignIn(SsoPlacementType.SIGN_IN))
                            } else {
                                _onLoginSuccess.value = SingleEvent(Unit)
                            }
                        }

                        else -> Unit
                    }
                }

                is DataResult.Fail -> {
                    _loadingState.value = false
                    // An email not in the system reuses the same `showAlert` flag as an existing
                    // user; every other failure shows the email error text.
                    when (result.throwable) {
                        is LoginAndCheckSubscriptionUseCase.EmailNotInSystemException -> {
                            _state.update {
                                it.copy(showAlert = true)
                            }
                        }

                        else -> {
                            _state.update {
                                it.copy(
                                    emailValidationError = resProvider.getString(R.string.enter_valid_email_error)
                                )
                            }
                        }
                    }
                }
            }
            // Runs after every branch, including success, so the spinner always ends when login
            // finishes.
            _loadingState.value = false
        }
    }

    /**
     * Two independent dialog flags; `dismissAlertDialog` clears both together.
     */
    data class AlertDialog(
        val showDefaultError: Boolean = false,
        val showNoInternetConnection: Boolean = false
    )

    fun dismissAlertDialog() {
        _alertDialog.update {
            it.copy(showDefaultError = false, showNoInternetConnection = false)
        }
    }

    /**
     * Fully rebuilt from the input on each validation pass, except `showAlert`, which only the
     * submit paths and `hideAlert` change.
     */
    data class ViewState(
        val buttonEnable: Boolean,
        val emailValidationError: String,
        val firstNameValidationError: String,
        val passwordInvalid: Boolean,
        val showAlert: Boolean,
        val passwordErrorType: PasswordErrorType? = null
    )

    /**
     * Raw field values exactly as typed; they are never trimmed before validation or registration.
     */
    data class Input(
        val firstName: String,
        val email: String,
        val password: String
    )
}
