/*
 * Shows the login screen and maps its two callbacks to navigation: forgot password keeps the
 * email, while create account opens the purchase destination with that email as a named argument.
 */
package com.prinoza.android.tveapps.feature.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.login.LoginScreen

@Composable
fun AuthNavGraphLoginContent(
    authViewModel: AuthViewModel,
    navController: NavHostController,
) = LoginScreen(navigateToForgotPassword = { email ->
    navController.navigateTo(AuthNavigation.ForgotPassword(email))
}, navigateToCreateAccount = { email ->
    // Account creation goes through the purchase flow first
    navController.navigateTo(AuthNavigation.Purchases(email = email))
}, authViewModel = authViewModel)
