/*
 * Shows the purchase screen, passing through the auth view model and the purchase view model
 * supplied by the caller, with no navigation wired here.
 */
package com.prinoza.android.tveapps.feature.auth

import androidx.compose.runtime.Composable
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseScreen
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel

@Composable
fun AuthNavGraphPurchaseContent(
    authViewModel: AuthViewModel,
    purchaseViewModel: PurchaseViewModel,
) = PurchaseScreen(authViewModel = authViewModel, viewModel = purchaseViewModel)
