/*
 * Hosts a profile screen in an activity: ProfileActivity reads its intent extras and passes them
 * to the entry ProfileScreen. That entry collects the view model's state, starts login while the
 * user is not logged in, and stacks a back button over a NavHost with three routes. The route
 * contents come from profileRouteContent, deleteAccountRouteContent and
 * cancelWebSubscriptionRouteContent, and each receives the collected state. The stateful
 * ProfileScreen overload turns ViewState flags into the profile content, an SSO web view, a
 * loading overlay, an error text or a sign-out dialog. The stateless overload draws the profile
 * content inside a Scaffold, and WebViewScreen shows a URL in an embedded web view.
 */
package com.prinoza.android.tveapps.feature.settings.profile

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.subscriptionIntent
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.component.LoadingOverlay
import com.prinoza.android.tveapps.feature.common.ui.component.Spinner
import com.prinoza.android.tveapps.feature.common.ui.dialog.AppAlertDialog
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.feature.sso.SsoWebViewManager
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Entry point used by ProfileActivity; the view model comes from Koin unless a caller passes one
 * in.
 */
@Composable
fun ProfileScreen(
        assetId: String,
        type: String,
        closeScreen: Boolean,
        viewModel: ProfileViewModel = koinViewModel()
) {
    // Collection pauses below the lifecycle's active state, and the State holder itself, not a
    // snapshot of its value, goes to the route builders so they read the latest value.
    val state = viewModel.viewState.collectAsStateWithLifecycle()

    // Start the login flow whenever the user is not logged in.
    LaunchedEffect(state.value.isLogin) { if (!state.value.isLogin) viewModel.login(assetId, type) }

    // One remembered controller is shared by the back button and the NavHost, so both act on the
    // same back stack.
    val navController = rememberNavController()

    Column(modifier = Modifier.fillMaxSize()) {
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .height(dimensionResource(id = R.dimen.top_nav__height))
                                .padding(
                                        start =
                                                dimensionResource(
                                                        id = R.dimen.settings_profile_back_margin
                                                )
                                )
        ) {
            // The cast requires the composable to be hosted directly by a ComponentActivity; any
            // other context type throws ClassCastException.
            val context = LocalContext.current as ComponentActivity
            Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier =
                            Modifier.clickable(Colors.gray25) {
                                        // popBackStack returns false when nothing is left to pop;
                                        // for example, on DeleteAccount it returns to Profile and
                                        // gives true, but on the start destination Profile it
                                        // gives false and the activity finishes.
                                        val hasPreviousScreen = navController.popBackStack()
                                        if (!hasPreviousScreen) {
                                            context.finish()
                                        }
                                    }
                                    .align(Alignment.CenterStart)
                                    .size(
                                            dimensionResource(
                                                    id = R.dimen.settings_profile_back_size
                                            )
                                    )
            )
        }

        // The NavHost fills the space under the top bar and always starts at the Profile route.
        Box(modifier = Modifier.fillMaxSize()) {
            NavHost(
                    navController = navController,
                    startDestination = ProfileNavigation.Profile.route
            ) {
                composable(
                        route = ProfileNavigation.Profile.route,
                        content = profileRouteContent(closeScreen, viewModel, navController, state)
                )
                composable(
                        route = ProfileNavigation.DeleteAccount.route,
                        content = deleteAccountRouteContent(state)
                )
                composable(
                        route = ProfileNavigation.CancelWebSubscription.route,
                        content = cancelWebSubscriptionRouteContent(state)
                )
            }
        }
    }
}

/**
 * The factory runs once when the view enters composition, so the manager's web view is reused
 * across recompositions rather than rebuilt.
 */
@Composable
private fun SSOWebView(manager: SsoWebViewManager = koinInject()) {
    AndroidView(factory = { manager.getScreenWebView() }, modifier = Modifier.fillMaxSize())
}

@Composable
internal fun WebViewScreen(url: String) {
    // The remembered state tracks the page's loading status, which drives the spinner below.
    val state = rememberWebViewState(url = url)

    Box(modifier = Modifier.fillMaxSize()) {
        WebView(
                state = state,
                modifier = Modifier.fillMaxSize(),
                onCreated = {
                    it.settings.apply {
                        // A wide viewport with zoom support lets pages laid out wider than the
                        // screen be shown zoomed out, as the initial scale of 30 percent below
                        // does.
                        useWideViewPort = true
                        setSupportZoom(true)
                        builtInZoomControls = true
                        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                        displayZoomControls = false
                        // JavaScript and DOM storage are turned on for every page loaded here.
                        javaScriptEnabled = true
                        domStorageEnabled = true
                    }
                    it.setInitialScale(30)
                    it.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                    it.isScrollbarFadingEnabled = false
                }
        )
        // The spinner sits centred over the web view only while the state reports loading.
        if (state.isLoading) {
            Spinner(Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Stateful overload used by the Profile route; each flag below is checked on its own, so several
 * of these elements can be composed at the same time.
 */
@Composable
internal fun ProfileScreen(
        state: ProfileViewModel.ViewState,
        closeScreen: Boolean,
        viewModel: ProfileViewModel,
        onCancelSubscriptionClick: () -> Unit = {},
        onSubscribeClick: () -> Unit = {},
        onDeleteAccountClick: () -> Unit = {}
) {
    // Held with remember, so it survives recomposition but not a configuration change.
    var showConfirmDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    if (state.isLogin) {
        // When asked to close after sign-in, the activity finishes from inside composition as soon
        // as isLogin is true, and no profile content is drawn.
        if (closeScreen) {
            (LocalContext.current as ComponentActivity).finish()
        } else {
            // Sign-out only opens the confirmation dialog; logout runs after the user confirms it.
            ProfileScreen(
                    state.name,
                    state.email,
                    state.isSvodBuild,
                    state.deleteAccountUrl,
                    state.appName,
                    onDeleteAccountClick = onDeleteAccountClick,
                    onSignOutClick = { showConfirmDialog = true },
                    onEditProfileClick = viewModel::updateProfile,
                    onCancelSubscriptionClick = onCancelSubscriptionClick,
                    onSubscribeClick = {
                        if (viewModel.isPlayStoreSubscription()) {
                            // Play Store subscriptions open subscriptionIntent instead of calling
                            // the route's callback.
                            context.startActivity(subscriptionIntent)
                        } else {
                            onSubscribeClick()
                        }
                    }
            )
        }
    }

    // The SSO web view depends only on showWebView, so it can appear whether or not the user is
    // logged in.
    if (state.showWebView) {
        SSOWebView()
    }

    if (state.showLoading) {
        LoadingOverlay(modifier = Modifier.fillMaxSize())
    }

    // Shown under a uniform margin from one dimension resource on all four sides.
    if (state.showError) {
        Text(
                text = stringResource(id = R.string.error_something_went_wrong),
                modifier =
                        Modifier.padding(
                                start =
                                        dimensionResource(
                                                id = R.dimen.settings_profile_error_margin
                                        ),
                                top =
                                        dimensionResource(
                                                id = R.dimen.settings_profile_error_margin
                                        ),
                                end =
                                        dimensionResource(
                                                id = R.dimen.settings_profile_error_margin
                                        ),
                                bottom =
                                        dimensionResource(
                                                id = R.dimen.settings_profile_error_margin
                                        )
                        ),
                style = TextStyles.collapsedSeriesTitleRegular
        )
    }

    // The message varies with isSvodBuild; the positive button hides the dialog before calling
    // logout, and dismissing only hides it.
    if (showConfirmDialog) {
        AppAlertDialog(
                title = stringResource(id = R.string.signout_dialog_title),
                message =
                        stringResource(
                                id =
                                        if (state.isSvodBuild)
                                                R.string.signout_dialog_message_svod
                                        else R.string.signout_dialog_message_tve
                        ),
                onDismissRequest = { showConfirmDialog = false },
                onPositiveButtonClick = {
                    showConfirmDialog = false
                    viewModel.logout()
                },
                positiveButtonText = stringResource(id = R.string.signout_dialog_positive_button),
                negativeButtonText = stringResource(id = R.string.signout_dialog_negative_button)
        )
    }
}

/**
 * Stateless overload with no view model, so previews can call it; profileScreenContent builds the
 * content lambda and the Scaffold draws it.
 */
@Composable
fun ProfileScreen(
        userName: String,
        email: String,
        isSvodBuild: Boolean,
        deleteUrl: String,
        appName: String,
        onDeleteAccountClick: () -> Unit = {},
        onEditProfileClick: () -> Unit = {},
        onCancelSubscriptionClick: () -> Unit = {},
        onSignOutClick: () -> Unit = {},
        onSubscribeClick: () -> Unit = {}
) {
    // Falls back to 20.dp when the dimension is not positive.
    val horizontalSpace: Dp =
            dimensionResource(id = R.dimen.settings_item_horizontal_space).let {
                // For example, a resource of 0dp yields 20.dp, while a resource of 16dp is used as
                // is.
                if (it <= 0.dp) 20.dp else it
            }
    val context = LocalContext.current
    val content =
            profileScreenContent(
                    context,
                    userName,
                    email,
                    isSvodBuild,
                    onEditProfileClick,
                    onDeleteAccountClick,
                    onSubscribeClick,
                    appName,
                    deleteUrl,
                    onCancelSubscriptionClick,
                    onSignOutClick
            )

    Scaffold(
            modifier = Modifier.padding(horizontal = horizontalSpace),
            content = content
    )
}

/**
 * In these previews the trailing lambda binds to the last function parameter, onSubscribeClick;
 * they differ only in isSvodBuild and in deleteUrl being empty or "#".
 */
@Pixel4Preview
@Composable
private fun TVEProfileScreenPreview() {
    AppTheme { ProfileScreen("Sample User", "sample.user@example.com", false, "", "Lately TV") {} }
}

@Pixel4Preview
@Composable
private fun TVEProfileScreenWithDeleteSectionPreview() {
    // Same as the TVE preview except deleteUrl is "#" instead of empty.
    AppTheme { ProfileScreen("Sample User", "sample.user@example.com", false, "#", "Lately TV") {} }
}

@Pixel4Preview
@Composable
private fun SVODProfileScreenPreview() {
    // SVOD variant with an empty deleteUrl.
    AppTheme { ProfileScreen("Sample User", "sample.user@example.com", true, "", "Lately TV") {} }
}

@Pixel4Preview
@Composable
private fun SVODProfileScreenWithDeleteSectionPreview() {
    // SVOD variant with deleteUrl set to "#".
    AppTheme { ProfileScreen("Sample User", "sample.user@example.com", true, "#", "Lately TV") {} }
}

/** Hosts [ProfileScreen]; the extras name the content that asked for sign-in and whether to close once signed in. */
class ProfileActivity : ComponentActivity() {
    /**
     * Missing string extras become empty strings and a missing close flag becomes false, so
     * ProfileScreen always receives non-null values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(color = Colors.black) {
                    ProfileScreen(
                            intent.getStringExtra(EXTRA_ASSET_ID).orEmpty(),
                            intent.getStringExtra(EXTRA_TYPE).orEmpty(),
                            intent.getBooleanExtra(EXTRA_CLOSE_SCREEN, false)
                    )
                }
            }
        }
    }

    /**
     * Intent extra keys that callers must use when starting this activity.
     */
    companion object {
        const val EXTRA_ASSET_ID = "assetId"
        const val EXTRA_TYPE = "type"
        const val EXTRA_CLOSE_SCREEN = "closeScreen"
    }
}
