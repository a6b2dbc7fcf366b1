/*
 * Shows the create-account form inside AuthForm and binds it to CreateAccountViewModel. Its input,
 * state and alertDialog flows drive the fields, the account-exists alert and the error dialogs.
 * Field edits and the create button call back into that view model, and its loading flag is passed
 * to the shared AuthViewModel. When the view model reports a successful sign-in, a subscription
 * purchase is started on the hosting Activity through PurchaseViewModel, and AuthViewModel is
 * asked to open Purchases with the back stack cleared. The alert's sign-in link hands the typed
 * email to navigateToLogin.
 */
package com.prinoza.android.tveapps.feature.auth.createaccount

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.auth.AuthUIConstant
import com.prinoza.android.tveapps.feature.auth.AuthViewModel
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.forgotpassword.UnitEventFlow
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel
import com.prinoza.android.tveapps.feature.auth.widget.AlertContainer
import com.prinoza.android.tveapps.feature.auth.widget.AlertLinkText
import com.prinoza.android.tveapps.feature.auth.widget.AuthForm
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.component.InputField
import com.prinoza.android.tveapps.feature.common.ui.dialog.NoConnectionDialog
import com.prinoza.android.tveapps.feature.common.ui.dialog.SomethingWentWrongAlertDialog
import com.prinoza.android.tveapps.utils.isTablet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Account creation: first name, email and password. Once the new account is signed in, the plan
 * chosen on Purchases is bought and the flow goes on to Purchases, where the purchase outcome
 * arrives; with no plan chosen yet, the user chooses one there.
 */
@Composable
fun CreateAccountScreen(
    authViewModel: AuthViewModel,
    navigateToLogin: (String) -> Unit,
    purchaseViewModel: PurchaseViewModel,
    viewModel: CreateAccountViewModel = koinViewModel()
) {
    // Null when the composition's context is not an Activity; the purchase call below is then
    // skipped, but the move to Purchases still happens.
    val activity = LocalContext.current as? Activity
    // The constant key starts these collectors once, when the screen enters composition; both run
    // in the effect's scope, so they stop when the screen leaves it.
    LaunchedEffect(key1 = true) {
        viewModel.loadingState.onEach { authViewModel.showOrHideLoading(it) }.launchIn(this)
        // Each success event first calls buySubscription and then asks for navigation, so the
        // purchase has already been started when Purchases is requested.
        UnitEventFlow(viewModel.onLoginSuccess).onEach {
            activity?.let { purchaseViewModel.buySubscription(it) }
            authViewModel.processNavEvent(AuthNavigation.Purchases(), clearStack = true)
        }.launchIn(this)
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the form.
    val input by viewModel.input.collectAsStateWithLifecycle()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val alertDialog by viewModel.alertDialog.collectAsStateWithLifecycle()

    AuthForm(
        title = stringResource(R.string.create_account_title),
        alert = {
            AnimatedVisibility(
                visible = state.showAlert,
                modifier = Modifier
                    .padding(horizontal = if (isTablet()) AuthUIConstant.tabletAlertHorizontalPadding else 20.dp)
                    .padding(top = 12.dp)
                    .align(Alignment.TopCenter),
                enter = fadeIn() + slideInVertically(),
                exit = fadeOut() + slideOutVertically()
            ) {
                // The close mark and the link both call hideAlert; the link then also leaves for
                // sign-in.
                AlertContainer(onCloseClick = viewModel::hideAlert) {
                    AlertLinkText(
                        message = stringResource(R.string.account_exists_alert),
                        link = stringResource(R.string.sign_in_link),
                        modifier = Modifier.weight(1f)
                    ) {
                        viewModel.hideAlert()
                        // input is read when the link is tapped, so the latest typed email,
                        // possibly empty, is passed on.
                        navigateToLogin(input.email)
                    }
                }
            }
        }
    ) {
        // An empty firstNameValidationError means no error; any other text both marks the field
        // red and is shown under it. The email field below follows the same rule.
        InputField(
            value = input.firstName,
            label = stringResource(R.string.first_name_hint),
            error = state.firstNameValidationError,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            isError = state.firstNameValidationError.isNotEmpty(),
            onValueChange = viewModel::updateFirstName
        )
        Spacer(modifier = Modifier.height(12.dp))
        InputField(
            value = input.email,
            label = stringResource(R.string.email_hint),
            error = state.emailValidationError,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
            isError = state.emailValidationError.isNotEmpty(),
            onValueChange = viewModel::updateEmail
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The error text is fixed and appears only when passwordInvalid holds and something has
        // been typed, so an empty password is not flagged red.
        InputField(
            value = input.password,
            label = stringResource(R.string.password_hint),
            error = stringResource(R.string.password_minimum_error),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            isError = state.passwordInvalid && input.password.isNotEmpty(),
            onValueChange = viewModel::updatePassword
        )
        Spacer(modifier = Modifier.height(36.dp))
        // Taps reach performRegister only while state.buttonEnable is true.
        FlatButton(
            text = stringResource(R.string.create_account_button_text),
            onClick = viewModel::performRegister,
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth(),
            enabled = state.buttonEnable
        )
    }

    when {
        // The first true flag wins: with both set, only the no-connection dialog shows, and either
        // dialog is closed through dismissAlertDialog.
        alertDialog.showNoInternetConnection -> NoConnectionDialog(onDismiss = viewModel::dismissAlertDialog)
        alertDialog.showDefaultError -> SomethingWentWrongAlertDialog(onDismiss = viewModel::dismissAlertDialog)
    }
}
