/*
 * Shows the sign-in form inside AuthForm and binds it to LoginViewModel, whose loginCredentials
 * and state flows fill the fields, the failure alert, the Continue button and the policy links.
 * Loading, error and navigation events from the view model are forwarded to the shared
 * AuthViewModel, and navigation asks for the back stack to be cleared. The forgot-password and
 * sign-up paths leave through the given callbacks, each carrying the typed email. LoginAlert picks
 * the alert text from state.alertType, and PolicyLinks opens the URLs held in state.
 */
package com.prinoza.android.tveapps.feature.auth.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.auth.AuthUIConstant
import com.prinoza.android.tveapps.feature.auth.AuthViewModel
import com.prinoza.android.tveapps.feature.auth.forgotpassword.ErrorEventFlow
import com.prinoza.android.tveapps.feature.auth.widget.AlertContainer
import com.prinoza.android.tveapps.feature.auth.widget.AuthForm
import com.prinoza.android.tveapps.feature.auth.widget.SignUpAlertText
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.component.InputField
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.utils.isTablet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Sign in with email and password. Loading, errors and navigation are handed to the shared
 * [authViewModel]; a signed-in user goes on with the back stack cleared.
 */
@Composable
fun LoginScreen(
    navigateToForgotPassword: (String) -> Unit,
    navigateToCreateAccount: (String) -> Unit,
    authViewModel: AuthViewModel,
    viewModel: LoginViewModel = koinViewModel()
) {
    // Started once for the screen; the three collectors run in the effect's scope and are
    // cancelled with it.
    LaunchedEffect(key1 = true) {
        viewModel.loadingState.onEach { authViewModel.showOrHideLoading(it) }.launchIn(this)
        // Each value that ErrorEventFlow emits for isError is handed to authViewModel.passError.
        ErrorEventFlow(viewModel.isError).onEach { authViewModel.passError(it) }.launchIn(this)
        // mapNotNull drops null events and any event whose getContentIfNotHandled returns null;
        // only the remaining destinations reach processNavEvent.
        viewModel.navEvents.mapNotNull { it?.getContentIfNotHandled() }
            .onEach { authViewModel.processNavEvent(it, clearStack = true) }
            .launchIn(this)
    }

    val credentials by viewModel.loginCredentials.collectAsStateWithLifecycle()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The alert slot runs in AuthForm's BoxScope, which lets align place it at the top centre over
    // the form; tablets get a wider side padding.
    AuthForm(
        title = stringResource(R.string.sign_in_title),
        alert = {
            LoginAlert(
                alertType = state.alertType,
                onCloseClick = viewModel::onAlertCloseClick,
                onSignUpClick = {
                    viewModel.dismissAlert()
                    navigateToCreateAccount(credentials.email)
                },
                modifier = Modifier
                    .padding(horizontal = if (isTablet()) AuthUIConstant.tabletAlertHorizontalPadding else 20.dp)
                    .padding(top = 12.dp)
                    .align(Alignment.TopCenter)
            )
        }
    ) {
        // emailError is null when there is nothing to report; orEmpty only gives the field a
        // string, and isError decides whether it shows. Each time the field gains focus,
        // onFocusChange is called.
        InputField(
            value = credentials.email,
            label = stringResource(R.string.email_hint),
            error = state.emailError.orEmpty(),
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
            isError = state.emailError != null,
            onValueChange = viewModel::updateEmail,
            modifier = Modifier.onFocusChanged { if (it.isFocused) viewModel.onFocusChange() }
        )
        Spacer(modifier = Modifier.height(12.dp))
        InputField(
            value = credentials.password,
            label = stringResource(R.string.password_hint),
            error = stringResource(R.string.password_minimum_error),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            // The rule is shown once something has been typed; an empty password only keeps
            // Continue disabled.
            isError = state.passwordError && credentials.password.isNotEmpty(),
            onValueChange = viewModel::updatePassword
        )
        // The link passes the currently typed email, which may be empty, to
        // navigateToForgotPassword.
        Text(
            text = stringResource(R.string.forgot_password_link),
            modifier = Modifier
                .align(Alignment.End)
                .padding(vertical = 12.dp)
                .clickable { navigateToForgotPassword(credentials.email) },
            color = Colors.gray800,
            style = TextStyles.semiBold14_100,
            textDecoration = TextDecoration.Underline
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Taps reach performLogin only while state.continueEnable is true.
        FlatButton(
            text = stringResource(R.string.continue_button_text),
            onClick = viewModel::performLogin,
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth(),
            enabled = state.continueEnable
        )
        // Both URLs come from state; an empty one hides its link.
        PolicyLinks(privacyUrl = state.privacyUrl, termsUrl = state.termsUrl)
    }
}

/** The alert of a failed sign-in: wrong credentials, or an unknown address with a sign-up link. */
@Composable
private fun LoginAlert(
    alertType: LoginViewModel.AlertType?,
    onCloseClick: () -> Unit,
    onSignUpClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null alertType hides the banner with a fade and slide; any non-null type shows it.
    AnimatedVisibility(
        visible = alertType != null,
        modifier = modifier,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically()
    ) {
        AlertContainer(onCloseClick = onCloseClick) {
            // EmailNotInSystem gets the text with a sign-up link; every other type falls through
            // to the invalid-credentials text.
            when (alertType) {
                LoginViewModel.AlertType.EmailNotInSystem ->
                    SignUpAlertText(modifier = Modifier.weight(1f), onSignUpClick = onSignUpClick)

                else -> Text(
                    text = stringResource(R.string.invalid_credentials_alert),
                    modifier = Modifier.weight(1f),
                    color = Colors.gray800,
                    style = TextStyles.regular14_100
                )
            }
        }
    }
}

/** Links to the privacy policy and the terms of use, opened in the browser. */
@Composable
private fun PolicyLinks(privacyUrl: String, termsUrl: String) {
    // Taken from the composition so each link can open its URL through the platform's URI
    // handling.
    val uriHandler = LocalUriHandler.current
    Row(
        modifier = Modifier.padding(top = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Pairs each label with its URL and drops pairs whose URL is empty. With a privacy URL and
        // an empty terms URL, only the privacy link is drawn; with both empty, the row is empty
        // but still adds its 24dp top padding.
        listOf(R.string.privacy_policy_link_text to privacyUrl, R.string.terms_of_use_link_text to termsUrl)
            .filter { it.second.isNotEmpty() }
            .forEach { (text, url) ->
                Text(
                    text = stringResource(text),
                    modifier = Modifier.clickable { uriHandler.openUri(url) },
                    color = Colors.gray700,
                    style = TextStyles.regular12_100,
                    textDecoration = TextDecoration.Underline
                )
            }
    }
}
