package com.prinoza.android.tveapps.feature.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.core.domain.usecase.config.FetchConfigUseCase
import com.prinoza.android.tveapps.feature.auth.AuthScreen
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.component.LoadingOverlay
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.feature.settings.model.SettingItem
import com.prinoza.android.tveapps.feature.settings.settingsEntries
import kotlinx.serialization.Serializable
import org.koin.compose.koinInject

/**
 * The launcher activity: fetches the config, then shows the sign-in flow until a user with an
 * active subscription is signed in, and the signed-in part of the app after it.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                MainScreen()
            }
        }
    }
}

/** The sign-in flow. */
@Serializable
object AuthRoute

/** The signed-in part: the list of [signedInEntries]. */
@Serializable
object HomeRoute

/**
 * One entry of the signed-in list: its [title], the [item] of the settings it stands for where one
 * fits, and the screen it opens.
 */
class MainEntry(
    @StringRes val title: Int,
    val item: SettingItem? = null,
    val content: @Composable (NavHostController) -> Unit,
) {
    val route: String get() = "main_entry_$title"
}

/** The entries of the signed-in part, in the order the list shows them. */
internal val signedInEntries: List<MainEntry> = settingsEntries

/** Leaves the signed-in part for the sign-in flow, e.g. after signing out. */
fun NavHostController.navigateToAuth() = navigate(AuthRoute) {
    popUpTo(graph.id) { inclusive = true }
}

@Composable
private fun MainScreen(
    fetchConfigUseCase: FetchConfigUseCase = koinInject(),
    ssoRepository: SSORepository = koinInject(),
) {
    // The screens read the config synchronously when they start, so it is fetched first. Without
    // an answer they start with their own texts.
    var configFetched by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!configFetched) {
            fetchConfigUseCase(Unit)
            configFetched = true
        }
    }
    if (!configFetched) {
        LoadingOverlay(modifier = Modifier.fillMaxSize())
        return
    }

    val navController = rememberNavController()
    // Only a signed-in user with an active subscription starts in the signed-in part.
    val startDestination: Any = remember {
        if (ssoRepository.getCurrentUser()?.isActive == true) HomeRoute else AuthRoute
    }
    NavHost(navController = navController, startDestination = startDestination) {
        composable<AuthRoute> {
            AuthScreen(navigateToHome = {
                navController.navigate(HomeRoute) {
                    popUpTo<AuthRoute> { inclusive = true }
                }
            })
        }
        composable<HomeRoute> {
            SignedInList(entries = signedInEntries, onEntryClick = { navController.navigate(it.route) })
        }
        signedInEntries.forEach { entry ->
            composable(entry.route) { entry.content(navController) }
        }
    }
}

/** The signed-in part in its shortest form: one list of entries, each opening its screen. */
@Composable
private fun SignedInList(entries: List<MainEntry>, onEntryClick: (MainEntry) -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.black)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .applyAccessibilityTag(R.id.main_list, context)
    ) {
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.padding(20.dp),
            color = Colors.white,
            style = TextStyles.semiBold24_120
        )
        entries.forEach { entry ->
            Text(
                text = stringResource(entry.title),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onEntryClick(entry) }
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                color = Colors.white,
                style = TextStyles.regular16_100
            )
            HorizontalDivider(color = Colors.gray800)
        }
    }
}
