/*
 * Shows a full-screen prompt, built with Compose and hosted by a fragment, that asks the user to
 * turn on push notifications. OptInPushNotificationScreen picks a tablet or phone layout, and the
 * tablet layout reuses the phone layout inside a narrower column. The fragment wires up the three
 * buttons. The positive button starts the notification permission request and closes the screen
 * once a result comes back, while the other two buttons close it right away. The permission
 * launcher is created as a property, so it exists before any button can be tapped.
 */
package com.prinoza.android.tveapps.feature.push_notification_options

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.tools.TabletPortraitPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.component.BorderedButton
import com.prinoza.android.tveapps.feature.common.ui.component.BorderlessButton
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.utils.isTablet

/**
 * Entry composable that draws a black full-screen backdrop and picks the layout. The callbacks
 * default to no-ops, so it can be called without wiring any buttons.
 */
@Composable
fun OptInPushNotificationScreen(
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onNeutralClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The tablet and phone branches differ only in width handling: the tablet layout gets a
        // fixed-width column, and the phone layout gets 20.dp side margins.
        if (isTablet()) {
            TabletOptInPushNotificationScreen(onPositiveClick, onNegativeClick, onNeutralClick)
        } else {
            MobileOptInPushNotificationScreen(
                onPositiveClick,
                onNegativeClick,
                onNeutralClick,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
        }
    }
}

@Composable
fun TabletOptInPushNotificationScreen(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onNeutralClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The inner Column applies fillMaxSize and safe-drawing padding before this chain, so
    // wrapContentSize lets the column be narrower than the screen and centers it. The result is a
    // 336.dp wide column that is full height. A caller's modifier goes last and can narrow it
    // further.
    MobileOptInPushNotificationScreen(
        onPositiveClick,
        onNegativeClick,
        onNeutralClick,
        modifier = Modifier
            .wrapContentSize()
            .fillMaxHeight()
            .width(336.dp)
            .then(modifier)
    )
}

@Composable
fun MobileOptInPushNotificationScreen(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onNeutralClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // SpaceBetween pins the logo to the top and the button group to the bottom, with the body text
    // in the space between. The caller's modifier is applied after safeDrawingPadding, so the
    // phone's 20.dp margins are added inside the system-bar insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is decorative, so it has a null contentDescription and screen readers skip it.
        Image(
            painterResource(R.drawable.splash_logo),
            contentDescription = null,
            modifier = Modifier.padding(
                top = 17.dp
            )
        )
        Text(
            text = stringResource(R.string.body_text),
            style = ComponentsTexStyles.notificationOptInText,
            textAlign = TextAlign.Center,
        )
        // The buttons stack with 16.dp gaps and sit 32.dp above the bottom inset. Each button is
        // 48.dp high and spans the full width of the group.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The positive action is the only filled button. Each button gets its own R.id through
            // applyAccessibilityTag.
            FlatButton(
                text = stringResource(R.string.positive_button),
                onClick = onPositiveClick,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .applyAccessibilityTag(R.id.btn_positive, context),
                textStyle = TextStyles.semiBold16_100
            )

            // The neutral choice uses an outline drawn in 90% opaque white. It closes the screen
            // the same way the negative choice does.
            BorderedButton(
                text = stringResource(R.string.neutral_button),
                onClick = onNeutralClick,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .applyAccessibilityTag(R.id.btn_neutral, context),
                textStyle = TextStyles.semiBold16_100,
                borderColor = Color.White.copy(alpha = 0.9f),
            )

            BorderlessButton(
                text = stringResource(R.string.negative_button),
                onClick = onNegativeClick,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .applyAccessibilityTag(R.id.btn_negative, context),
                textStyle = TextStyles.semiBold16_100,
            )
        }
    }
}

/**
 * Design-time preview of the phone layout with no-op callbacks, wrapped in AppTheme so styles
 * resolve.
 */
@Pixel4Preview
@Composable
private fun PreviewMobileOptInPushNotificationScreen() {
    AppTheme {
        MobileOptInPushNotificationScreen(
            onPositiveClick = {},
            onNegativeClick = {},
            onNeutralClick = {},
        )
    }
}

/**
 * Previews the tablet layout on a landscape device profile.
 */
@PixelCPreview
@Composable
private fun PreviewLandscapeTabletOptInPushNotificationScreen() {
    AppTheme {
        TabletOptInPushNotificationScreen(
            onPositiveClick = {},
            onNegativeClick = {},
            onNeutralClick = {},
        )
    }
}

/**
 * Previews the same tablet layout on a portrait profile.
 */
@TabletPortraitPreview
@Composable
private fun PreviewPortraitTabletOptInPushNotificationScreen() {
    AppTheme {
        TabletOptInPushNotificationScreen(
            onPositiveClick = {},
            onNegativeClick = {},
            onNeutralClick = {},
        )
    }
}

/**
 * Asks the user to opt in to push notifications: the positive button asks for the notification
 * permission (Android 13 and later), and every choice then closes the screen.
 */
class PushNotificationOptionsFragment : Fragment() {

    /**
     * registerForActivityResult has to run before the fragment reaches STARTED, so the launcher is
     * set up while the property initializes. The callback ignores whether the permission was
     * granted and closes the screen in either case.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { close() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Both the negative and the neutral button lead to the same close.
                    OptInPushNotificationScreen(onPositiveClick = ::optIn, onNegativeClick = ::close, onNeutralClick = ::close)
                }
            }
        }

    private fun optIn() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) onward. Below
        // that level there is nothing to request, so opting in just closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            close()
        }
    }

    private fun close() {
        // Pops the top entry off the back stack of the manager that holds this fragment.
        // popBackStack runs asynchronously, on the manager's next pending-transaction pass.
        parentFragmentManager.popBackStack()
    }
}
