/*
 * Lists the settings entries of the signed-in list, each a MainEntry whose content runs as a
 * navigation destination with the NavHostController. Dev options and acknowledgments draw their
 * screens on black. Profile, notifications and newsletter hand off to an activity, a fragment and
 * a dialog, and each pops its own destination when done, so back from them lands on the list.
 */
package com.prinoza.android.tveapps.feature.settings

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.data.repository.auth.sso.SSORepository
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.main.MainEntry
import com.prinoza.android.tveapps.feature.main.navigateToAuth
import com.prinoza.android.tveapps.feature.newsletter.NewsletterFormDialog
import com.prinoza.android.tveapps.feature.push_notification_options.PushNotificationOptionsFragment
import com.prinoza.android.tveapps.feature.settings.acknowledgments.AcknowledgmentsScreen
import com.prinoza.android.tveapps.feature.settings.devoptions.DevOptionsScreen
import com.prinoza.android.tveapps.feature.settings.model.SettingItem
import com.prinoza.android.tveapps.feature.settings.profile.ProfileActivity
import org.koin.compose.koinInject

/** The signed-in list's entries that open the settings screens. */
internal val settingsEntries: List<MainEntry> = listOf(
    MainEntry(R.string.settings_entry_profile, SettingItem.Profile) { navController ->
        // The profile has its own activity; signing out there leads back to the sign-in flow.
        val ssoRepository: SSORepository = koinInject()
        val profile = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // With no current user, the whole back stack is cleared for the sign-in flow;
            // otherwise, popping this destination, which draws nothing, returns to the list.
            if (ssoRepository.getCurrentUser() == null) navController.navigateToAuth() else navController.popBackStack()
        }
        val context = LocalContext.current
        // Saved across recreation, so recomposing this destination after a configuration change
        // does not start the profile activity a second time.
        var started by rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!started) profile.launch(Intent(context, ProfileActivity::class.java))
            started = true
        }
    },
    MainEntry(R.string.settings_entry_dev_options, SettingItem.DevOptions) { OnBlack { DevOptionsScreen() } },
    MainEntry(R.string.settings_title_acknowledgments, SettingItem.Acknowledgments) { OnBlack { AcknowledgmentsScreen() } },
    MainEntry(R.string.settings_entry_notifications) { navController ->
        val activity = LocalContext.current as FragmentActivity
        // The destination only triggers the transaction: it is popped at once, and the fragment
        // goes over the whole content view, where addToBackStack lets a back-stack pop remove it
        // again.
        LaunchedEffect(Unit) {
            navController.popBackStack()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PushNotificationOptionsFragment())
                .addToBackStack(null)
                .commit()
        }
    },
    MainEntry(R.string.settings_entry_newsletter) { navController ->
        OnBlack {
            // Message and buttonText start empty because the view model's subscribe copies this
            // Data with both filled in once the answer arrives, and closing pops back to the list.
            NewsletterFormDialog(
                NewsletterFormDialog.Data(stringResource(R.string.app_name), message = "", buttonText = ""),
                onClose = { navController.popBackStack() }
            )
        }
    },
)

/**
 * Fills the screen in black and pads for the system bars, since these screens are drawn directly
 * as NavHost destinations.
 */
@Composable
private fun OnBlack(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(Colors.black).systemBarsPadding()) { content() }
}
