/*
 * Turns an auth view model event into navigation: popping back, resetting to the roadblock,
 * leaving through the home callback, clearing the stack, or plainly navigating to the event's
 * target.
 */
package com.prinoza.android.tveapps.feature.auth

import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation

class AuthScreenEventHandler(
    private val navController: NavHostController,
    private val navigateToHome: () -> Unit,
) {
    /**
     * Checks run in order, so a navigateTo of Back, Root or Home wins even for an
     * OpenWithClearStack event.
     */
    suspend operator fun invoke(event: AuthViewModel.AuthEvent) {
        if (event.navigateTo == AuthNavigation.Back) {
            navController.popBackStack()
        } else if (event.navigateTo == AuthNavigation.Root) {
            // Return to the roadblock, replacing any existing roadblock entry
            navController.navigateTo(AuthNavigation.RoadBlock) {
                // Inclusive also drops every entry above the old roadblock, leaving a single
                // roadblock on top.
                popUpTo(AuthNavigation.RoadBlock) {
                    inclusive = true
                }
            }
        } else if (event.navigateTo == AuthNavigation.Home) {
            navigateToHome.invoke()
        } else if (event is AuthViewModel.AuthEvent.OpenWithClearStack) {
            // Clear the whole back stack, including the graph's start destination
            navController.navigateTo(event.destination) {
                popUpTo(navController.graph.startDestinationId) {
                    inclusive = true
                }
            }
        } else {
            navController.navigateTo(event.navigateTo)
        }
    }
}
