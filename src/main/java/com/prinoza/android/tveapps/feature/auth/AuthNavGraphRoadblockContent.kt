package com.prinoza.android.tveapps.feature.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.roadblock.RoadblockScreen

/**
 * Purchases opened from the roadblock always carry openedFromFreeTrial = true.
 */
@Composable
fun AuthNavGraphRoadblockContent(
    navController: NavHostController,
) = RoadblockScreen(onStartFreeTrialClick = {
    navController.navigateTo(AuthNavigation.Purchases(openedFromFreeTrial = true))
})
