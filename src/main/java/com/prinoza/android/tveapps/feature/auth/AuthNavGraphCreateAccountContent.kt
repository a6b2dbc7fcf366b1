/*
 * Renders the create-account screen with the shared auth and purchase view models, and turns its
 * go-to-login callback into navigation to the login destination carrying the email the screen
 * passes back.
 */
package com.prinoza.android.tveapps.feature.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.feature.auth.createaccount.CreateAccountScreen
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel

@Composable
fun AuthNavGraphCreateAccountContent(
    authViewModel: AuthViewModel,
    navController: NavHostController,
    purchaseViewModel: PurchaseViewModel,
) = CreateAccountScreen(
    authViewModel,
    navigateToLogin = { email ->
        navController.navigateTo(AuthNavigation.Login(email))
    },
    purchaseViewModel = purchaseViewModel
)
