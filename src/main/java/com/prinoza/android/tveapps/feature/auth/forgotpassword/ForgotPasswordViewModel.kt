/*
 * Drives a forgot-password screen by holding the entered email, checking it on each change and
 * sending a reset request through the use case. The email starts from the navigation route
 * arguments. An init collector turns each email value into an error message and a button flag in
 * the view state. performResetPassword reads the current email, raises the loading flag around the
 * use case call, and maps the result to an alert flag, a one-shot success event or a one-shot
 * error event.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.common.SingleEvent
import com.prinoza.android.tveapps.core.domain.model.DataResult
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckProfileExistenceAndSendForgotPasswordUseCase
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

class ForgotPasswordViewModel(
    private val checkProfileExistenceAndSendForgotPasswordUseCase: CheckProfileExistenceAndSendForgotPasswordUseCase,
    private val resProvider: ResProvider,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {

    companion object {
        /**
         * Starts with no error text, a disabled button and no alert; the init collector replaces
         * the first two once it sees the first email value.
         */
        private val defaultState = ViewState("", false, false)
        /**
         * Matched exactly against the status of a successful result; any other status becomes a
         * generic error event.
         */
        private const val STATUS_SUCCESS = "Ok"
        private const val STATUS_INVALID_EMAIL = "Invalid LoginID"
    }

    data class ViewState(
        val emailValidationError: String,
        val enableButton: Boolean,
        val showAlert: Boolean
    )

    /**
     * The starting email comes from the AuthNavigation.ForgotPassword route arguments.
     */
    private val _inputEmail = MutableStateFlow(savedStateHandle.toRoute<AuthNavigation.ForgotPassword>().email)
    val inputEmail: StateFlow<String> = _inputEmail.asStateFlow()

    private val _state = MutableStateFlow(defaultState)
    val state = _state.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    private val _resetSuccess = MutableStateFlow<SingleEvent<Unit>?>(null)
    val resetSuccess = _resetSuccess.asStateFlow()

    private val _isError = MutableStateFlow<SingleEvent<Throwable>?>(null)
    val isError: StateFlow<SingleEvent<Throwable>?> = _isError

    /**
     * Read from resources on the first reset request and reused afterwards.
     */
    private val productId: String by lazy {
        resProvider.getString(R.string.product_id)
    }

    private var resetPasswordJob: Job? = null

    init {
        // Re-validate the email on every change; the alert flag is left as it is
        inputEmail.onEach { enteredEmail ->
            _state.update {
                // A valid email gives an empty error and an enabled button; an invalid one gives
                // the email_format_error string and a disabled button.
                AuthUtils.isEmailValid(enteredEmail).let { isValid ->
                    it.copy(emailValidationError = if (isValid)
                        ""
                    else
                        resProvider.getString(R.string.email_format_error), enableButton = isValid)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun performResetPassword() {
        // Read before launching, so the request uses the email as it was at click time even if the
        // user keeps typing.
        val email: String = inputEmail.value
        resetPasswordJob = viewModelScope.launch {
            // Cleared again after whichever result branch runs.
            _loadingState.value = true
            val params =
                CheckProfileExistenceAndSendForgotPasswordUseCase.Params(email, productId)
            when (val result = checkProfileExistenceAndSendForgotPasswordUseCase.invoke(params)) {
                is DataResult.Success -> {
                    // A success that carries no data is reported the same way as an unknown
                    // status.
                    result.getSafeData()?.let {
                        when {
                            // An invalid login ID shows the same alert as a user that does not
                            // exist.
                            it.status == STATUS_INVALID_EMAIL -> {
                                _state.update { it.copy(showAlert = true) }
                            }

                            it.status == STATUS_SUCCESS -> {
                                _resetSuccess.emit(SingleEvent(Unit))
                            }

                            else -> {
                                _isError.emit(SingleEvent(RuntimeException()))
                            }

                        }
                    } ?: run {
                        _isError.emit(SingleEvent(RuntimeException()))
                    }
                }

                is DataResult.Fail -> {
                    // Only UserNotExistsException opens the alert. Blocked accounts and all other
                    // failures pass the original throwable on as an error event.
                    when (result.throwable) {
                        is CheckProfileExistenceAndSendForgotPasswordUseCase.UserNotExistsException -> _state.update {
                            it.copy(showAlert = true)
                        }

                        is CheckProfileExistenceAndSendForgotPasswordUseCase.AccountTemporarilyBlockedException -> {
                            _isError.emit(SingleEvent(result.throwable))
                        }

                        else -> {
                            _isError.emit(SingleEvent(result.throwable))
                        }
                    }
                }
            }
            _loadingState.value = false
        }
    }

    fun onEmailChanged(email: String) {
        // The new value reaches the init collector, which re-validates it and updates the button
        // flag.
        _inputEmail.update { email }
    }

    fun onAlertCloseClick() {
        // Only the alert is cleared; the validation fields stay as they were.
        _state.update { it.copy(showAlert = false) }
    }
}
