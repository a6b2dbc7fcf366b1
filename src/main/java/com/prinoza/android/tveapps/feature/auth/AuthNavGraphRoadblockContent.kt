package com.prinoza.android.tveapps.feature.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.roadblock.RoadblockScreen

/**
 * Purchases opened from the roadblock always carry isRoadblock = true.
 */
@Composable
fun AuthNavGraphRoadblockContent(
    navController: NavHostController,
) = RoadblockScreen(navigateToPurchaseScreen = {
    navController.navigateTo(AuthNavigation.Purchases(isRoadblock = true))
})
