/*
 * Renders a developer settings screen with toggle rows for ads, ad skipping, remote logs, stream
 * id display and player security, plus a row that opens an environment picker dialog. Each row
 * obtains the view model through Koin, collects one of its state flows with lifecycle awareness
 * and hands the value and its setter to the shared DevOptionSwitchRow. The screen itself holds
 * only the dialog's visibility flag. Choosing an environment closes the dialog and passes the
 * choice to the view model. A restart flow on the view model is answered by restarting the hosting
 * Activity.
 */
package com.prinoza.android.tveapps.feature.settings.devoptions

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.feature.settings.devoptions.Environment
import com.prinoza.android.tveapps.feature.common.tools.BlackScreenPreviews
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.utils.extensions.restartApp
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun DevOptionsScreen(
    model: DevOptionsViewModel = koinViewModel()
) {
    // Held with remember only, so the dialog's open state is lost on configuration change and
    // resets to closed.
    var showEnvironmentSelectorDialog by remember { mutableStateOf(false) }
    // Requires the composition's context to be an Activity itself; any other context makes this
    // cast throw.
    val activity = LocalContext.current as Activity
    // Restart the app whenever the view model asks for it
    LaunchedEffect(model) {
        // Collection is launched in the effect's scope, so it stops when the screen leaves
        // composition and starts again only if a different model instance is passed.
        model.restartApp
            .onEach { activity.restartApp() }
            .launchIn(this)
    }
    // Padding modifiers add up in order: the top gap is settings_title_top_space plus 20dp, and
    // each side is settings_item_horizontal_space plus 20dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(R.dimen.settings_title_top_space))
            .padding(horizontal = dimensionResource(R.dimen.settings_item_horizontal_space))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text("Developer Options", style = MaterialTheme.typography.headlineLarge.copy(color = Color.White))
        Spacer(modifier = Modifier.height(40.dp))
        PlayerAdsEnablerOption()
        HorizontalDivider()
        PlayerAdsSkipEnablerOption()
        HorizontalDivider()
        RemoteLogsEnablerOption()
        HorizontalDivider()
        ShowStreamIdEnablerOption()
        HorizontalDivider()
        PlayerSecureEnablerOption()
        HorizontalDivider()
        EnvironmentSwitcher(
            onClick = {
                showEnvironmentSelectorDialog = true
            }
        )


    }
    // Drawn outside the Column so the dialog does not take part in the list layout; dismissing it
    // clears the flag, which removes it from composition.
    if (showEnvironmentSelectorDialog) EnvironmentSelectorDialog(onDismiss = { showEnvironmentSelectorDialog = false })
}

@Composable
fun EnvironmentSelectorDialog(
    model: DevOptionsViewModel = koinViewModel(),
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth()
                .background(Color.White)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // currentEnvironment is read directly rather than collected, so the rows reflect its
            // value at the time the dialog composes. The row for the environment already in use is
            // left out.
            if (model.currentEnvironment.value != Environment.DEV) EnvironmentSelectorRow(
                Environment.DEV,
                {
                    // The dialog is closed before the choice is saved, so it is already hidden
                    // when the view model reacts.
                    onDismiss()
                    model.saveCurrentEnvironment(it)
                })
            if (model.currentEnvironment.value != Environment.QA) EnvironmentSelectorRow(
                Environment.QA,
                {
                    onDismiss()
                    model.saveCurrentEnvironment(it)
                })
            if (model.currentEnvironment.value != Environment.PROD) EnvironmentSelectorRow(
                Environment.PROD,
                {
                    onDismiss()
                    model.saveCurrentEnvironment(it)
                })
            // The revert row, separated by a divider, appears only when this check on the current
            // environment's key passes.
            if (model.currentEnvironment.value.key != "") {
                HorizontalDivider()
                EnvironmentSelectorRow(
                    Environment.REVERT,
                    { onDismiss(); model.saveCurrentEnvironment(it) })
            }
        }
    }
}

@Composable
fun EnvironmentSelectorRow(
    environment: Environment,
    onEnvironmentClick: (Environment) -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable(onClick = { onEnvironmentClick(environment) }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This when is an expression with no else branch, so these four branches must cover every
        // Environment value or the file stops compiling.
        val text = when (environment) {
            Environment.DEV -> "Switch to DEV"
            Environment.QA -> "Switch to QA"
            Environment.PROD -> "Switch to PROD"
            Environment.REVERT -> "Revert to default "
        }
        Text(
            text,
            Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium.copy(color = Color.Black),
        )
    }
}

@Composable
fun EnvironmentSwitcher(
    model: DevOptionsViewModel = koinViewModel(),
    onClick: () -> Unit = {}
) {
    // Collected as lifecycle-aware state, so the label recomposes when the environment changes and
    // collection pauses while the lifecycle is below STARTED.
    val environment = model.currentEnvironment.collectAsStateWithLifecycle()
    Row(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            "Environment ${environment.value.name}",
            Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium.copy(color = Color.White),
        )

    }
}

@Composable
private fun PlayerAdsEnablerOption(
    model: DevOptionsViewModel = koinViewModel()
) {
    // The state is passed on as a lambda, so the value is read where DevOptionSwitchRow and the
    // switch call it rather than here.
    val enableAds = model.adsState.collectAsStateWithLifecycle()
    DevOptionSwitchRow(
        text = "Is ad enable",
        isEnable = { enableAds.value },
        onChange = model::changeAdsState
    )
}

@Composable
private fun PlayerAdsSkipEnablerOption(
    model: DevOptionsViewModel = koinViewModel()
) {
    val enableAdsSkip = model.adsSkipState.collectAsStateWithLifecycle()
    DevOptionSwitchRow(
        text = "Is ad skipp button available",
        isEnable = { enableAdsSkip.value },
        onChange = model::changeAdsSkipState
    )
}

@Composable
private fun ShowStreamIdEnablerOption(
    model: DevOptionsViewModel = koinViewModel()
) {
    val showStreamId = model.showStreamId.collectAsStateWithLifecycle()
    DevOptionSwitchRow(
        text = "Show stream id",
        isEnable = { showStreamId.value },
        onChange = model::showStreamId
    )
}

@Composable
private fun PlayerSecureEnablerOption(
    model: DevOptionsViewModel = koinViewModel()
) {
    // Same wiring as the other toggles: collected state in, view model setter out.
    val securePlayer = model.securePlayer.collectAsStateWithLifecycle()
    DevOptionSwitchRow(
        text = "Player secured",
        isEnable = { securePlayer.value },
        onChange = model::securePlayer
    )
}

@Composable
private fun RemoteLogsEnablerOption(
    model: DevOptionsViewModel = koinViewModel()
) {
    val remoteLogs = model.remoteLogs.collectAsStateWithLifecycle()
    DevOptionSwitchRow(
        text = "Enable remote logs",
        isEnable = { remoteLogs.value },
        onChange = model::setIsFirebaseLoggingEnabled
    )
}

@Composable
internal fun DevOptionSwitchRow(text: String, isEnable: () -> Boolean, onChange: (Boolean) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = { onChange(!isEnable()) }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium.copy(color = Color.White)
        )

        DevOptionSwitch(isEnable, onChange)
    }
}

@Composable
private fun DevOptionSwitch(
    isEnable: () -> Boolean,
    onChange: (Boolean) -> Unit
) {
    // checked is read from the lambda on every recomposition, so the switch shows whatever value
    // the caller's state currently holds.
    Switch(
        checked = isEnable(),
        onCheckedChange = onChange,
        thumbContent = if (isEnable()) {
            {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize),
                )
            }
        } else {
            null
        }
    )
}

/**
 * The preview renders the full screen inside AppTheme, using the same default view model lookup as
 * the real screen.
 */
@BlackScreenPreviews
@Composable
private fun DevOptionsRowPreview() {
    AppTheme {
        DevOptionsScreen()
    }
}
