/*
 * Shows the forgot-password screen and, when sign-up is chosen, navigates to the create-account
 * destination with the email the screen hands back.
 */
package com.prinoza.android.tveapps.feature.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.forgotpassword.ForgotPasswordScreen

@Composable
fun AuthNavGraphForgotPasswordContent(
    authViewModel: AuthViewModel,
    navController: NavHostController,
) = ForgotPasswordScreen(authViewModel, onSignUpClick = { email ->
    navController.navigateTo(AuthNavigation.CreateAccount(email))
})
