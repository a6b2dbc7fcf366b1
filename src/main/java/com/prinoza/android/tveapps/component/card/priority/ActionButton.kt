/*
 * Renders the priority card's action buttons in Compose. ActionButtons lays out a list of
 * ActionButton values in a row, and ToComposable maps each variant to a dedicated wrapper
 * composable. Each wrapper ends in the innermost ActionButton overload, either through the
 * resource-id overload, then the painter overload, or by calling the innermost one directly. That
 * innermost overload stacks an icon slot above a styled label, enforces a minimum size and can
 * expose a resource-name test tag. The row's click and padding modifier travels down unchanged,
 * and the download button also picks an accessibility description from its current download state.
 */
package com.prinoza.android.tveapps.component.card.priority

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.component.button.downloads.DownloadView
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.component.DownloadProgress
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.utils.isTablet

/**
 * Buttons are placed in list order with 16dp gaps and top alignment. enabled is passed to every
 * button's clickable modifier, and a null onClick turns each tap into a no-op.
 */
@Composable
fun ActionButtons(
    actionButtons: List<ActionButton>,
    onClick: ((ActionButton) -> Unit)?,
    enabled: Boolean = true,
    isScaled: Boolean = false,
    addMarginToFirst: Boolean = false
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
        // isScaled draws the row at 80%; addMarginToFirst insets the first button by 8dp.
        modifier = if (isScaled) Modifier.scale(0.8f) else Modifier
    ) {
        // Padding comes before clickable in the chain, so the first button's 8dp inset lies
        // outside its clickable area.
        actionButtons.forEachIndexed { index, button ->
            button.ToComposable(
                Modifier.padding(start = if (addMarginToFirst && index == 0) 8.dp else 0.dp).clickable(enabled = enabled) {
                    // The tapped button instance itself is passed back, so the caller can branch
                    // on its variant.
                    onClick?.invoke(button)
                }
            )
        }
    }
}

@Composable
fun ActionButton.ToComposable(
    modifier: Modifier = Modifier
) {
    // Every branch forwards the same modifier, so the click and padding built in ActionButtons
    // reach the inner column whatever the variant.
    when (this) {
        is ActionButton.AddButton -> {
            AddActionButton(modifier = modifier)
        }

        is ActionButton.DownloadButton -> {
            DownloadActionButton(state = state, modifier = modifier)
        }

        is ActionButton.InfoButton -> {
            InfoActionButton(modifier = modifier)
        }

        is ActionButton.PlayButton -> {
            // A null text2 becomes an empty string, which PlayActionButton treats as having no
            // secondary text, so the label is shown alone.
            PlayActionButton(label = text1, text2 = text2 ?: "", text2Color = text2Color, modifier = modifier)
        }

        is ActionButton.RemoveButton -> {
            RemoveActionButton(modifier = modifier)
        }

        is ActionButton.ReplayButton -> {
            ReplayActionButton(modifier = modifier)
        }

        // SignIn is matched by equality rather than an is check, and this branch reads no
        // properties from it.
        ActionButton.SignIn -> {
            SignInActionButton(modifier = modifier)
        }

        is ActionButton.EmailButton -> {
            EmailActionButton(modifier = modifier)
        }

        is ActionButton.CollectionButton -> {
            CollectionActionButton(modifier = modifier)
        }

        is ActionButton.Profile -> {
            ProfileActionButton(modifier = modifier)
        }

        is ActionButton.HubButton -> {
            HubActionButton(modifier = modifier)
        }

    }
}

/**
 * Loads the drawable as a painter and wraps the plain label in an AnnotatedString, then defers to
 * the painter overload. A testTagId of 0 means no test tag. startAligned defaults to isTablet(),
 * so contents are start-aligned when that returns true and centred otherwise.
 */
@Composable
fun ActionButton(
    @DrawableRes iconRes: Int,
    label: String,
    type: ActionButtonType,
    @IdRes testTagId: Int = 0,
    modifier: Modifier = Modifier,
    startAligned: Boolean = isTablet(),
    @IdRes accessibilityId: Int = R.id.unknown
) {
    ActionButton(
        painter = painterResource(iconRes),
        label = AnnotatedString(label),
        type = type,
        modifier = modifier,
        testTagId = testTagId,
        startAligned = startAligned,
        accessibilityId = accessibilityId
    )
}

/**
 * Builds the icon slot as a round_button__size box clipped to a circle, with the painter centred
 * inside. SOLID fills the circle white, while BORDERED draws only a 1dp white ring.
 */
@Composable
fun ActionButton(
    painter: Painter,
    label: AnnotatedString,
    type: ActionButtonType,
    modifier: Modifier = Modifier,
    @IdRes testTagId: Int = 0,
    startAligned: Boolean = isTablet(),
    @IdRes accessibilityId: Int = R.id.unknown
) {
    ActionButton(
        label = label,
        modifier = modifier,
        icon = {
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.round_button__size))
                    .clip(CircleShape)
                    .then(
                        when (type) {
                            ActionButtonType.SOLID -> Modifier.background(Color.White)
                            ActionButtonType.BORDERED -> {
                                Modifier.border(
                                    width = 1.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                )
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // An Unspecified tint keeps the drawable's own colours, and the label Text below
                // carries the readable name, so the icon has no description.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        },
        testTagId = testTagId,
        startAligned = startAligned,
        accessibilityId = accessibilityId
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ActionButton(
    label: AnnotatedString,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    @IdRes testTagId: Int = 0,
    startAligned: Boolean = isTablet(),
    @IdRes accessibilityId: Int = R.id.unknown
) {
    // The context is read during composition so that the semantics block can turn testTagId into a
    // resource name.
    val context = LocalContext.current
    // The caller's modifier is chained after sizeIn, so its padding and clickable act inside the
    // minimum width and height rather than around them.
    Column(
        modifier = Modifier
            .semantics {
                // Exposes the resource name of the id as test tag, only when an id is given
                if (testTagId != 0) {
                    testTagsAsResourceId = true
                    // getResourceName gives the full package:type/entry name, and
                    // testTagsAsResourceId exposes it as the node's resource id for UI automation.
                    // The testTagId != 0 guard keeps the default value from reaching it, since an
                    // unknown id makes it throw.
                    testTag = context.resources.getResourceName(testTagId)
                }
            }
            .sizeIn(
                minWidth = dimensionResource(R.dimen.priority_feature_card__btn_min_width),
                minHeight = dimensionResource(R.dimen.priority_feature_card__btn_min_height)
            )
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = if (startAligned) {
            Alignment.Start
        } else {
            Alignment.CenterHorizontally
        }
    ) {
        // The icon comes first and the label follows, separated by the column's 8dp spacing.
        icon()

        // accessibilityId is applied to the label Text, not to the column, and defaults to
        // R.id.unknown.
        Text(
            modifier = Modifier.applyAccessibilityTag(accessibilityId, context),
            text = label,
            style = ComponentsTexStyles.featureActionButtonText
        )
    }
}

/**
 * SignIn, Add, Profile, Remove, Info and Email use BORDERED circles, while Replay, Collection, Hub
 * and Play use SOLID ones.
 */
@Composable
fun SignInActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_get_access,
        label = stringResource(R.string.sign_in_button_text),
        type = ActionButtonType.BORDERED,
        testTagId = R.id.iv_key_icon,
        modifier = modifier
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PlayActionButton(
    label: String,
    modifier: Modifier = Modifier,
    text2: String = "",
    text2Color: Color
) {
    val context = LocalContext.current

    val painter = painterResource(R.drawable.ic_feature_action_play)
    // With label "Play" and text2 "Live", the text reads "Play | Live": "Play | " is white and
    // "Live" is in text2Color. With an empty text2 it is just "Play" in the label style's own
    // colour.
    val annotatedLabel = if (text2.isNotEmpty()) {
        buildAnnotatedString {
            withStyle(style = SpanStyle(Color.White)) {
                append("$label | ")
            }

            withStyle(style = SpanStyle(text2Color)) {
                append(text2)
            }
        }
    } else {
        AnnotatedString(label)
    }
    // The play test tag is set on the modifier passed down instead of through testTagId. testTagId
    // therefore stays 0, and the inner column adds no tag of its own.
    ActionButton(
        painter = painter,
        label = annotatedLabel,
        type = ActionButtonType.SOLID,
        modifier = modifier.semantics {
            testTagsAsResourceId = true
            testTag = context.resources.getResourceName(R.id.iv_play)
        }
    )
}

@Composable
fun AddActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_add,
        label = stringResource(R.string.add_list_button),
        type = ActionButtonType.BORDERED,
        testTagId = R.id.btn_add_to_my_list,
        modifier = modifier
    )
}

@Composable
fun ProfileActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_profile,
        label = stringResource(R.string.profile_button),
        type = ActionButtonType.BORDERED,
        testTagId = R.id.btn_profile,
        modifier = modifier
    )
}

@Composable
fun RemoveActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_remove,
        label = stringResource(R.string.remove_button),
        type = ActionButtonType.BORDERED,
        testTagId = R.id.btn_remove_from_my_list,
        modifier = modifier
    )
}

@Composable
fun ReplayActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_replay,
        label = stringResource(R.string.replay_button),
        type = ActionButtonType.SOLID,
        testTagId = R.id.iv_play_from_beginning,
        modifier = modifier
    )
}

@Composable
fun CollectionActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_collection,
        label = stringResource(R.string.collection_button),
        type = ActionButtonType.SOLID,
        testTagId = R.id.iv_collection,
        modifier = modifier
    )
}

@Composable
fun InfoActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_info,
        label = stringResource(R.string.info_button),
        type = ActionButtonType.BORDERED,
        testTagId = R.id.iv_info,
        modifier = modifier
    )
}

/**
 * No testTagId is passed, so the default of 0 skips the test tag semantics for this button.
 */
@Composable
fun EmailActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_envelope,
        label = stringResource(R.string.email_button),
        type = ActionButtonType.BORDERED,
        modifier = modifier
    )
}

/**
 * Of these wrappers, only Hub sets an accessibilityId, which replaces the R.id.unknown default on
 * its label.
 */
@Composable
fun HubActionButton(modifier: Modifier = Modifier) {
    ActionButton(
        iconRes = R.drawable.ic_hub,
        label = stringResource(R.string.hub_button),
        type = ActionButtonType.SOLID,
        testTagId = R.id.iv_hub,
        modifier = modifier,
        accessibilityId = R.id.go_to_hub_desc
    )
}

@Composable
fun DownloadActionButton(
    state: DownloadView.State,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current


    // Picks a content description for each download state, always under R.id.download_btn.
    // ProgressState is matched by type and formats its percent into the string, so a percent of 42
    // is passed as the argument "42". The other states are matched by equality.
    val appendModifier = when (state) {
        DownloadView.State.Initial -> {
            modifier.applyAccessibilityTag(
                R.id.download_btn,
                context,
                stringResource(R.string.download_content_description_initial)
            )
        }

        DownloadView.State.Pending -> {
            modifier.applyAccessibilityTag(
                R.id.download_btn,
                context,
                stringResource(R.string.download_content_description_pending)
            )
        }

        is DownloadView.ProgressState -> {
            modifier.applyAccessibilityTag(
                R.id.download_btn,
                context,
                stringResource(R.string.download_content_description_progress, state.percent.toString())
            )
        }

        DownloadView.State.Completed -> {
            modifier.applyAccessibilityTag(
                R.id.download_btn,
                context,
                stringResource(R.string.download_content_description_completed)
            )
        }

        DownloadView.State.Error -> {
            modifier.applyAccessibilityTag(
                R.id.download_btn,
                context,
                stringResource(R.string.download_content_description_error)
            )
        }
    }

    // No ActionButtonType is given here. DownloadProgress fills the icon slot in place of the
    // white circle or ring, and requiredSize holds it at round_button__size regardless of incoming
    // constraints.
    ActionButton(
        label = AnnotatedString(stringResource(R.string.download_button)),
        modifier = appendModifier,
        icon = {
            DownloadProgress(
                state = state,
                modifier = Modifier.requiredSize(dimensionResource(R.dimen.round_button__size))
            )
        }
    )
}

@Composable
private fun PhoneActionButtonsPreview() {
    AppTheme {

    }
}
