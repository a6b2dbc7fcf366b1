/*
 * Shows the forgot-password step of the auth flow and links it to the shared AuthViewModel.
 * ForgotPasswordScreen starts collectors that pass the screen model's loading state, error events
 * and reset-success events to AuthViewModel, then picks a tablet or mobile layout. Both layouts
 * show the same form (title, step mark, email field, send button) with an animated alert drawn
 * over it. By default the child composables get ForgotPasswordViewModel through koinViewModel and
 * read its state and inputEmail, so the email typed into the field is the one the sign-up callback
 * later receives.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.auth.AuthUIConstant
import com.prinoza.android.tveapps.feature.auth.AuthViewModel
import com.prinoza.android.tveapps.feature.auth.widget.AlertContainer
import com.prinoza.android.tveapps.feature.auth.widget.SignUpAlertText
import com.prinoza.android.tveapps.feature.auth.widget.StepMark
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.component.InputField
import com.prinoza.android.tveapps.feature.common.ui.styles.SVODLoginTextStyles
import com.prinoza.android.tveapps.utils.isTablet

import org.koin.androidx.compose.koinViewModel

@Composable
fun ForgotPasswordScreen(
    authViewModel: AuthViewModel,
    onSignUpClick: (String) -> Unit,
    viewModel: ForgotPasswordViewModel = koinViewModel()
) {
    // The key is a constant, so the effect starts once when the screen enters composition and does
    // not restart on recomposition. launchIn(this) ties all three collectors to the effect's
    // scope, so they are cancelled when the screen leaves composition.
    LaunchedEffect(key1 = true) {
        viewModel.loadingState.onEach { authViewModel.loadingHandler(it) }.launchIn(this)
        // Single-shot events are forwarded to the shared auth view model
        ErrorEventFlow(viewModel.isError)
            .onEach { authViewModel.errorHandler(it) }.launchIn(this)
        // Reset success is sent as an alert, not an error, so AuthViewModel can tell the two
        // outcomes apart.
        UnitEventFlow(viewModel.resetSuccess)
            .onEach { authViewModel.alertHandler(it) }.launchIn(this)
    }

    // Both branches read inputEmail.value inside the lambda, at click time. Sign-up therefore
    // receives the email as it stands when the user taps, not as it was when the screen was
    // composed.
    if (isTablet()) {
        ForgotPasswordScreenTablet(
            onSignUpClick = { onSignUpClick(viewModel.inputEmail.value) }
        )
    } else {
        ForgotPasswordScreenMobile(
            onSignUpClick = { onSignUpClick(viewModel.inputEmail.value) }
        )
    }
}

@Composable
private fun ForgotPasswordScreenTablet(
    onSignUpClick: () -> Unit
) {
    // Header, navigation-bar and keyboard insets are applied on the outer box, so the centered
    // card stays above the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(id = R.dimen.auth_header_space))
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        // The content and the alert share this inner box, so TopCenter places the alert at the top
        // of the card. Because the alert is the later child, it is drawn over the content.
        Box {
            // The background comes before verticalScroll, so it fills the visible card. The
            // paddings come after it, so they sit inside the scrolled content and move with it.
            ForgotPasswordContent(
                modifier = Modifier
                    .wrapContentHeight()
                    .background(colorResource(id = R.color.white))
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AuthUIConstant.tabletContentHorizontalPadding)
                    .padding(bottom = AuthUIConstant.tabletContentBottomPadding),
                verticalArrangement = Arrangement.Center
            )

            ForgotPasswordAlert(
                Modifier
                    .padding(horizontal = AuthUIConstant.tabletAlertHorizontalPadding)
                    .align(Alignment.TopCenter),
                onSignUpClick = onSignUpClick
            )
        }

    }
}

@Composable
fun ForgotPasswordScreenMobile(onSignUpClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.white))
            .padding(top = dimensionResource(id = R.dimen.auth_header_space))
            .navigationBarsPadding()
    ) {
        // The outer column has only two children, the form block and the button. SpaceBetween
        // therefore puts the form at the top and the button at the bottom of the screen.
        ForgotPasswordContent(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp)
                .navigationBarsPadding()
                .imePadding(),
            Arrangement.SpaceBetween
        )

        // The alert is composed after the content, so it draws on top, at the box's top-start
        // corner with its own side and top padding.
        ForgotPasswordAlert(
            onSignUpClick = onSignUpClick
        )
    }
}

@Composable
fun ForgotPasswordContent(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top
) {
    Column(modifier = modifier, verticalArrangement = verticalArrangement) {
        // Only the form block is centered. SendButton sits outside it, so fillMaxWidth stretches
        // the button across the outer column.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(31.dp))

            Text(text = stringResource(id = R.string.forgot_password), style = SVODLoginTextStyles.title)

            Spacer(modifier = Modifier.height(20.dp))

            StepMark()

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.forgot_password_subtitle_text),
                style = SVODLoginTextStyles.info
            )

            Spacer(modifier = Modifier.height(30.dp))

            EmailInputField()
        }

        SendButton()
    }
}

@Composable
fun ForgotPasswordAlert(
    modifier: Modifier = Modifier,
    model: ForgotPasswordViewModel = koinViewModel(),
    onSignUpClick: () -> Unit
) {
    // Visibility follows state.showAlert. Collecting with the lifecycle stops updates while the
    // screen is below the started state. Each toggle fades the alert and slides it vertically.
    AnimatedVisibility(
        visible = model.state.collectAsStateWithLifecycle().value.showAlert,
        modifier = modifier,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically()

    ) {
        WrappedAlertContainer(onSignUpClick = onSignUpClick)
    }
}

@Composable
private fun EmailInputField(
    model: ForgotPasswordViewModel = koinViewModel()
) {
    val email by model.inputEmail.collectAsStateWithLifecycle()
    val state by model.state.collectAsStateWithLifecycle()

    // The 65 dp bottom padding is the only gap between the field and the button when the tablet
    // layout uses Center arrangement.
    Column(
        modifier = Modifier.padding(bottom = 65.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // An empty emailValidationError means valid. Any non-empty text both marks the field as in
        // error and is shown as the message. Each edit goes to onEmailChanged, which feeds
        // inputEmail back into value.
        InputField(
            value = email,
            label = stringResource(R.string.email_hint),
            error = state.emailValidationError,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
            isError = state.emailValidationError.isNotEmpty(),
            onValueChange = model::onEmailChanged
        )
    }
}

@Composable
private fun SendButton(
    model: ForgotPasswordViewModel = koinViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()

    // The enabled flag comes from state.enableButton, so the view model decides when a reset
    // request may be sent.
    FlatButton(
        text = stringResource(id = R.string.send_email_button_text),
        onClick = model::performResetPassword,
        modifier = Modifier
            .height(52.dp)
            .fillMaxWidth(),
        enabled = state.enableButton
    )
}

@Composable
private fun WrappedAlertContainer(
    model: ForgotPasswordViewModel = koinViewModel(),
    onSignUpClick: () -> Unit
) {
    Box(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp),
    ) {
        // The close icon and the sign-up link both call onAlertCloseClick, so showAlert is cleared
        // whichever way the user leaves the alert.
        AlertContainer(
            onCloseClick = model::onAlertCloseClick
        ) {
            // weight(1f) needs AlertContainer's content lambda to give a row or column scope. The
            // text then takes the space its siblings leave.
            SignUpAlertText(
                modifier = Modifier.weight(1f)
            ) {
                // The alert is closed before onSignUpClick runs, so it is already hidden if the
                // user navigates back to this screen.
                model.onAlertCloseClick()
                onSignUpClick()
            }
        }
    }
}
