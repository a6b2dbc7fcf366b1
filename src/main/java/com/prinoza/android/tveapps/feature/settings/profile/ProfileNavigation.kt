/*
 * Defines the profile flow's routes and the composable content for each route, all reading one
 * ProfileViewModel state. The profile route draws ProfileScreen and navigates to a web page route
 * on the matching click. The two web routes show WebViewScreen with an address taken from the
 * state when they compose. profileScreenContent lays out the profile itself from plain values and
 * callbacks: it picks the subscription block by build type and hides deletion when no delete
 * address is set.
 */
package com.prinoza.android.tveapps.feature.settings.profile

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.component.BorderedButton
import com.prinoza.android.tveapps.feature.common.ui.component.BorderlessButton
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles

/** The profile screen's own routes: the profile, and the service's web pages. */
sealed class ProfileNavigation(val route: String) {
    /**
     * Routes are plain strings; the two web routes sit under "profile/" and must stay unique
     * within the nav graph that registers them.
     */
    object Profile : ProfileNavigation("profile")
    object DeleteAccount : ProfileNavigation("profile/delete_account")
    object CancelWebSubscription : ProfileNavigation("profile/web_subscription")
}

/**
 * Returns a lambda instead of composing directly, so it can be passed as a route's content in a
 * navigation graph. The state is read inside the lambda, so each recomposition sees the latest
 * value.
 */
internal fun profileRouteContent(
    closeScreen: Boolean,
    viewModel: ProfileViewModel,
    navController: NavHostController,
    state: State<ProfileViewModel.ViewState>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ProfileScreen(
        state.value,
        closeScreen,
        viewModel,
        onCancelSubscriptionClick = { navController.navigate(ProfileNavigation.CancelWebSubscription.route) },
        // Without a Play Store subscription, the subscription is managed on the service's page.
        onSubscribeClick = { navController.navigate(ProfileNavigation.CancelWebSubscription.route) },
        onDeleteAccountClick = { navController.navigate(ProfileNavigation.DeleteAccount.route) },
    )
}

/**
 * The address is read from state.value each time this route composes; this function does no check
 * of its own for an empty address.
 */
internal fun deleteAccountRouteContent(
    state: State<ProfileViewModel.ViewState>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { WebViewScreen(state.value.deleteAccountUrl) }

/**
 * In profileRouteContent, both the cancel click and the subscribe click navigate here, so one
 * address serves both buttons.
 */
internal fun cancelWebSubscriptionRouteContent(
    state: State<ProfileViewModel.ViewState>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { WebViewScreen(state.value.webSubscriptionUrl) }

/** The profile: name and e-mail, the subscription (SVOD) or profile note (TVE), sign-out and delete. */
internal fun profileScreenContent(
    context: Context,
    userName: String,
    email: String,
    isSvodBuild: Boolean,
    onEditProfileClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    appName: String,
    deleteUrl: String,
    onCancelSubscriptionClick: () -> Unit,
    onSignOutClick: () -> Unit,
): @Composable (PaddingValues) -> Unit = { padding ->
    val buttonModifier = Modifier.fillMaxWidth().height(48.dp)
    Column(
        modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Every button shares buttonModifier, so each one fills the width at a height of 48dp.
        Text(userName, style = TextStyles.semiBold24_120, color = Colors.white)
        Text(email, style = TextStyles.regular16_140, color = Colors.gray100)
        BorderedButton(context.getString(R.string.profile_edit), onEditProfileClick, buttonModifier)
        // SVOD builds get the subscription title and the manage and cancel buttons; TVE builds get
        // only a note that names the app.
        if (isSvodBuild) {
            Text(context.getString(R.string.profile_subscription_title, appName), style = TextStyles.semiBold18_120, color = Colors.white)
            FlatButton(context.getString(R.string.profile_manage_subscription), onSubscribeClick, buttonModifier)
            BorderlessButton(context.getString(R.string.profile_cancel_subscription), onCancelSubscriptionClick, buttonModifier)
        } else {
            Text(context.getString(R.string.profile_tve_info, appName), style = TextStyles.regular16_140, color = Colors.white)
        }
        // Sign-out shows in both build types.
        BorderedButton(context.getString(R.string.profile_sign_out), onSignOutClick, buttonModifier)
        // The delete note and its button appear only when a delete address is set; an empty string
        // hides both.
        if (deleteUrl.isNotEmpty()) {
            Text(context.getString(R.string.profile_delete_account_info), style = TextStyles.regular14_140, color = Colors.gray100)
            BorderlessButton(context.getString(R.string.profile_delete_account), onDeleteAccountClick, buttonModifier)
        }
    }
}
