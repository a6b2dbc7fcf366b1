/*
 * Hosts the authentication flow as one Compose screen. It layers a background image and a dark
 * gradient, a nested navigation host that starts on the roadblock route, a toolbar whose action
 * depends on the route and login state, a dialog layer driven by the view model's alert state, and
 * a loading overlay. AuthScreen collects the view model's flows, forwards its navigation events to
 * AuthScreenEventHandler with the local NavController, and handles system back presses.
 * AuthNavGraph maps each AuthNavigation route to its content. navigateTo and navigateOrBackTo wrap
 * navigation so that repeated requests reuse existing back stack entries instead of stacking
 * copies.
 */
package com.prinoza.android.tveapps.feature.auth

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import coil.compose.AsyncImage
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.base.utils.extentions.imageRequestBuilder
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation.CreateAccount
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation.ForgotPassword
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation.Login
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation.Purchases
import com.prinoza.android.tveapps.feature.auth.data.AuthNavigation.RoadBlock
import com.prinoza.android.tveapps.feature.auth.purchase.PurchaseViewModel
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.component.LoadingOverlay
import com.prinoza.android.tveapps.feature.common.ui.dialog.AppAlertDialog
import com.prinoza.android.tveapps.feature.common.ui.dialog.NoConnectionDialog
import com.prinoza.android.tveapps.feature.common.ui.dialog.SomethingWentWrongAlertDialog
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.utils.isTablet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

/**
 * Owns the NavController for the auth graph, so every toolbar action, back press and view model
 * navigation event acts on this one controller; navigateToHome is only handed to the event
 * handler.
 */
@Composable
fun AuthScreen(
    modifier: Modifier = Modifier,
    navigateToHome: () -> Unit,
    model: AuthViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    // Each flow is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state.
    val roadBlockBackground by model.roadblockBackgroundUrl.collectAsStateWithLifecycle()
    val loadingState by model.loadingState.collectAsStateWithLifecycle()
    val isLoggedIn by model.isLoggedIn.collectAsStateWithLifecycle()
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // Recomputed only when the route string or login state changes. Login state wins over the
    // route: with isLoggedIn true it is LogOut on any destination, and a null isLoggedIn counts as
    // logged out. For example, on ForgotPassword while logged out it yields SignUp, and on
    // RoadBlock it yields SignIn.
    val toolbarAction by remember(currentRoute, isLoggedIn) {
        with(navBackStackEntry?.destination) {
            mutableStateOf(
                when {
                    isLoggedIn == true -> ToolbarAction.LogOut
                    this?.hasRoute(Login::class) == true ||
                            this?.hasRoute(ForgotPassword::class) == true -> ToolbarAction.SignUp

                    else -> ToolbarAction.SignIn
                }
            )
        }
    }

    // The constant key starts collection once for the life of this composition; launchIn ties it
    // to the effect's scope, so it is cancelled when AuthScreen leaves. A fresh handler is built
    // for each event around the same controller and callback.
    LaunchedEffect(true) {
        model.navEvents.onEach { event ->
            AuthScreenEventHandler(navController, navigateToHome)(event)
        }.launchIn(this)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        // Fills the whole screen with the roadblock image URL from the view model, cropped rather
        // than letterboxed.
        AsyncImage(
            model = imageRequestBuilder(roadBlockBackground),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .applyAccessibilityTag(R.id.iv_background, context),
            contentScale = ContentScale.Crop
        )
        // Darkening overlay drawn over the image; the top colour has a lower alpha than the
        // bottom, so the picture fades darker towards the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0x4D000000),
                            Color(0xCC000000)
                        )
                    )
                )
        )
        // The top decoration is shown only on phones and never on the roadblock destination.
        AnimatedVisibility(
            visible = !navBackStackEntry?.destination.hasRoute(RoadBlock) && !isTablet(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            GradientTabTopDecoration()
        }
        // Later children of this Box draw on top, so the toolbar, dialogs and loading overlay
        // below all sit above the navigation content.
        AuthNavGraph(navController = navController)
        // Always enabled, so the system back gesture never reaches the default activity handling
        // while this screen is shown.
        BackHandler(true) {
            // While loading, back presses are swallowed so navigation cannot change under a
            // request in flight.
            if (model.getLoadingStateValue()) {
                // Preventing code execution
                return@BackHandler
            }
            // On CreateAccount, back logs the user out instead of popping the entry.
            if (navBackStackEntry?.destination?.hasRoute<CreateAccount>() == true) {
                model.logout()
            } else {
                // popBackStack returns false when nothing can be popped, as on the start
                // destination, and the host activity is then closed; if the context is not an
                // Activity, nothing happens.
                val result = navController.popBackStack()
                if (result.not()) {
                    (context as? Activity)?.finish()
                }
            }
        }
        // False on the start destination, since it has no entry beneath it.
        val showHeaderBack = navController.previousBackStackEntry != null
        val actionText = when (toolbarAction) {
            ToolbarAction.SignIn -> stringResource(R.string.sign_in_button_text)
            ToolbarAction.SignUp -> stringResource(R.string.sign_up_text)
            ToolbarAction.LogOut -> stringResource(R.string.sign_out_text_with_underline)
        }
        // On the roadblock route the header is transparent over the background image.
        val showHeaderBackground =
            navBackStackEntry?.destination.hasRoute(RoadBlock).not()
        ToolBar(
            modifier = Modifier.applyAccessibilityTag(R.id.top_header, context),
            showBackground = showHeaderBackground,
            showBack = showHeaderBack,
            title = actionText,
            onBackClick = navController::popBackStack,
            onActionClick = {
                when (toolbarAction) {
                    // Goes back to an existing Login entry if one is on the stack, otherwise
                    // pushes a new one.
                    ToolbarAction.SignIn -> {
                        navController.navigateOrBackTo(Login())
                    }

                    ToolbarAction.SignUp -> {
                        navController.navigateOrBackTo(Purchases())
                    }

                    ToolbarAction.LogOut -> {
                        // Only asks for confirmation; the actual logout runs from the dialog's
                        // positive button.
                        model.showLogOutDialog()
                    }
                }
            }
        )
        Dialogs()
        // Drawn last, so it covers the toolbar and dialogs too.
        if (loadingState) {
            LoadingOverlay(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * Shows at most one dialog: the when takes the first true flag in this order. For example, if
 * showLogout and showServerDown are both set, only the sign-out dialog appears. Every button and
 * outside dismissal calls dismissDialog, which clears the state that raised it.
 */
@Composable
private fun Dialogs(
    model: AuthViewModel = koinViewModel()
) {
    val showDialogState by model.alertDialogState.collectAsStateWithLifecycle()
    with(showDialogState) {
        when {
            // The dialog is dismissed before performLogout runs, so it does not stay open while
            // logout proceeds.
            showLogout -> AppAlertDialog(
                title = stringResource(R.string.purchases_sign_out_title),
                message = stringResource(R.string.sign_out_prompt),
                onPositiveButtonClick = { model.dismissDialog(); model.performLogout() },
                positiveButtonText = stringResource(R.string.signout_dialog_positive_button),
                negativeButtonText = stringResource(R.string.signout_dialog_negative_button),
                onNegativeButtonClick = { model.dismissDialog() },
                onDismissRequest = { model.dismissDialog() }
            )

            // Title, message and button text come from the alert data held in the state; a null
            // button text becomes an empty label.
            showServerDown -> AppAlertDialog(
                title = serverDownAlertData.title,
                message = serverDownAlertData.message,
                onPositiveButtonClick = { model.dismissDialog() },
                positiveButtonText = serverDownAlertData.positiveButtonText.orEmpty(),
                onDismissRequest = { model.dismissDialog() }
            )

            showConnectionDialog -> NoConnectionDialog(
                onDismiss = { model.dismissDialog() }
            )

            showAccountBlocked -> AppAlertDialog(
                title = stringResource(id = R.string.error_text),
                message = stringResource(id = R.string.error_account_blocked),
                onPositiveButtonClick = { model.dismissDialog() },
                positiveButtonText = stringResource(R.string.ok_text),
                onDismissRequest = { model.dismissDialog() }
            )

            showSuccessResetPassword -> AppAlertDialog(
                title = resetPasswordAlertData.title,
                message = resetPasswordAlertData.message,
                onPositiveButtonClick = { model.dismissDialog() },
                positiveButtonText = resetPasswordAlertData.positiveButtonText.orEmpty(),
                onDismissRequest = { model.dismissDialog() }
            )

            showAccountLocked -> AppAlertDialog(
                title = accountLockedAlertData.title,
                message = accountLockedAlertData.message,
                onPositiveButtonClick = { model.dismissDialog() },
                positiveButtonText = accountLockedAlertData.positiveButtonText.orEmpty(),
                onDismissRequest = { model.dismissDialog() }
            )

            // Last branch, so the generic error shows only when no more specific flag is set.
            showDefault -> SomethingWentWrongAlertDialog(
                onDismiss = { model.dismissDialog() }
            )
        }
    }

}

/**
 * The same model and purchaseModel instances are passed to every destination, so state set on one
 * screen is visible on the next.
 */
@Composable
private fun BoxScope.AuthNavGraph(
    navController: NavHostController,
    model: AuthViewModel = koinViewModel(),
    purchaseModel: PurchaseViewModel = koinViewModel()
) {
    // On tablets the content has a fixed width from resources; on phones it fills the screen. In
    // both cases it wraps its height and is centred.
    val contentModifier = if (isTablet()) {
        Modifier.width(dimensionResource(R.dimen.tablet_auth_content_max_width))
    } else {
        Modifier.fillMaxSize()
    }
    NavHost(
        navController = navController,
        startDestination = RoadBlock,
        modifier = Modifier
            .then(contentModifier)
            .wrapContentHeight()
            .align(Alignment.Center)
    ) {
        composable<RoadBlock> {
            AuthNavGraphRoadblockContent(navController)
        }

        composable<Purchases> {
            // Route arguments are copied into the purchase view model each time this destination
            // composes, before its content reads them.
            purchaseModel.routeArgs = it.toRoute<Purchases>()
            AuthNavGraphPurchaseContent(model, purchaseModel)
        }

        composable<Login> {
            AuthNavGraphLoginContent(model, navController)
        }

        composable<ForgotPassword> {
            AuthNavGraphForgotPasswordContent(model, navController)
        }

        composable<CreateAccount> {
            AuthNavGraphCreateAccountContent(model, navController, purchaseModel)
        }
    }
}


/**
 * The caller's modifier is appended after the built-in height, padding and background, so it
 * cannot replace them.
 */
@Composable
private fun ToolBar(
    modifier: Modifier = Modifier,
    title: String = "",
    showBackground: Boolean = false,
    showBack: Boolean = false,
    onBackClick: () -> Unit = {},
    onActionClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Animates between the dark header colour and transparent whenever showBackground flips,
    // instead of switching at once.
    val backgroundColor by animateColorAsState(
        targetValue = if (showBackground) Colors.gray900 else Color.Transparent,
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .height(dimensionResource(R.dimen.auth_header_space))
            .padding(horizontal = dimensionResource(R.dimen.top_nav__margin_start))
            .then(modifier)
    ) {
        if (showBack) {
            Image(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .size(24.dp)
                    .applyAccessibilityTag(R.id.iv_back, context)
                    .align(Alignment.CenterStart)
                    .clickable(onClick = onBackClick)
            )
        }
        // The logo moves to the centre when the back arrow takes the start position.
        Image(
            painter = painterResource(id = R.drawable.ic_brand_logo),
            contentDescription = null,
            modifier = Modifier
                .align(if (showBack) Alignment.Center else Alignment.CenterStart)
                .applyAccessibilityTag(R.id.iv_channel_logo, context)
        )
        // The action label is always underlined and is the only clickable area for onActionClick.
        Text(
            text = title,
            modifier = Modifier
                .padding(6.dp)
                .clickable(onClick = onActionClick)
                .align(Alignment.CenterEnd)
                .applyAccessibilityTag(R.id.tv_auth_text, context),
            style = ComponentsTexStyles.toolbarActionText,
            textDecoration = TextDecoration.Underline,
        )
    }
}

/**
 * Toolbar with default values (empty title, no back arrow) wrapped in the app theme.
 */
@Composable
private fun RoadBlockToolbar() {
    AppTheme {
        ToolBar(
            showBack = false
        )
    }
}

/**
 * Same as the roadblock variant but with the back arrow enabled.
 */
@Composable
private fun LoginToolbar() {
    AppTheme {
        ToolBar(
            showBack = true
        )
    }
}

/**
 * A null destination counts as no match. Matching uses the route's class, so argument values are
 * ignored.
 */
private fun NavDestination?.hasRoute(route: AuthNavigation) =
    this?.hasRoute(route::class) ?: false

/**
 * The caller's builder runs first and the two flags are set after it, so they always end up true.
 * launchSingleTop stops a second copy of the current top destination from being pushed.
 */
internal fun NavHostController.navigateTo(
    event: AuthNavigation,
    builder: NavOptionsBuilder.() -> Unit = {}
) =
    navigate(event) {
        builder()
        launchSingleTop = true
        restoreState = true
    }

private fun NavHostController.navigateOrBackTo(event: AuthNavigation) {
    // Matched by route class, so an entry is found whatever its argument values.
    val targetBackStackEntry =
        currentBackStack.value.find { it.destination.hasRoute(event::class) }
    // Stops at the first entry from the bottom of the stack whose route class matches.
    targetBackStackEntry?.let {
        // Pops every entry above the target but keeps the target itself. For example, with the
        // stack RoadBlock, Purchases, Login, the SignUp action finds Purchases and removes only
        // Login.
        popBackStack(targetBackStackEntry.destination.id, false)
    } ?: run {
        // No matching entry exists, so the destination is pushed as a new entry.
        navigateTo(event)
    }
}
