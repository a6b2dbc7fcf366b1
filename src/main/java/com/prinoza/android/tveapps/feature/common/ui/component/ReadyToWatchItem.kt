/*
 * Renders one card for a ready-to-watch episode: a fixed-size thumbnail with a play or replay
 * badge, three single-line text fields, a trash icon, and a description that toggles between two
 * and five lines. The only local state is the expand/collapse flag, keyed to the asset id. That
 * one flag drives both the description's line limit and the animated rotation of the arrow icon.
 * Trash clicks go up to the caller through onTrashClick, while expand clicks are handled inside
 * the card. Each image, text and icon gets a view id through applyAccessibilityTag.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles

@Composable
fun ReadyToWatchItem(
    model: ReadyToWatch,
    modifier: Modifier = Modifier,
    onTrashClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // This painter is loaded from placeholderUrl and shown only as the thumbnail's placeholder
    // while previewImageUrl loads. It is created on every composition, even in inspection mode,
    // where it is then not used.
    val painter =
        rememberAsyncImagePainter(
            model.placeholderUrl,
        )
    // Keying remember on assetId resets the flag to COLLAPSED whenever the card is given a
    // different asset. A new model with the same assetId keeps the current expanded or collapsed
    // state.
    var descriptionState by remember(model.assetId) {
        mutableStateOf(
            DescriptionState.COLLAPSED,
        )
    }

    // The target flips between 0 and 180 degrees, so the arrow is drawn as-is when collapsed and
    // upside down when expanded. animateFloatAsState moves between them instead of jumping.
    val rotation by animateFloatAsState(
        targetValue =
            when (descriptionState) {
                DescriptionState.EXPANDED -> 180f // Expanded (Rotated 180 degrees)
                DescriptionState.COLLAPSED -> 0f // Collapsed (Initial 0 degrees)
            },
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The thumbnail area is fixed at 129 by 74 dp. The image fills it, and the badge is
            // layered on top at the bottom-end corner.
            Box(
                modifier = Modifier.size(width = 129.dp, height = 74.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // In a preview or inspection render, a flat gray ColorPainter replaces the async
                // placeholder painter. This way the layout shows without depending on the image
                // loader.
                val isInspectionMode = LocalInspectionMode.current
                AdaptiveImage(
                    url = model.previewImageUrl,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .applyAccessibilityTag(
                                viewId = R.id.iv_preview,
                                context = context,
                            ),
                    placeholder = if (isInspectionMode) ColorPainter(Color.Gray) else painter,
                )
                // Both whens are expressions, so each must cover every PlayAction case. A new
                // action has to be added to both, which keeps the drawable and its tag id paired.
                val iconDrawable = when (model.action) {
                    PlayAction.Play -> R.drawable.ic_card_play_button
                    PlayAction.Replay -> R.drawable.ic_circle_replay
                }
                val iconId = when (model.action) {
                    PlayAction.Play -> R.id.iv_play
                    PlayAction.Replay -> R.id.iv_replay
                }
                // contentDescription is null and no click handler is attached, so the badge is
                // decorative only. Tapping it does nothing by itself.
                Image(
                    painter = painterResource(id = iconDrawable),
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(
                                end = 10.dp,
                                bottom = 10.dp,
                            )
                            .applyAccessibilityTag(
                                viewId = iconId,
                                context = context,
                            ),
                    contentDescription = null,
                )
            }
            // weight(1f) gives the text column all the width left between the fixed 129 dp
            // thumbnail and the 16 dp trash icon with its 8 dp padding.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = model.episodeNumber,
                    color = Colors.gray200,
                    style = TextStyles.b3Regular,
                    maxLines = 1,
                    modifier = Modifier
                        .applyAccessibilityTag(
                            viewId = R.id.tv_episode_number,
                            context = context,
                        ),
                )
                Text(
                    text = model.episodeName,
                    color = Colors.white,
                    style = TextStyles.b1SemiBold,
                    maxLines = 1,
                    modifier = Modifier
                        .applyAccessibilityTag(
                            viewId = R.id.tv_episode_name,
                            context = context,
                        ),
                )

                Text(
                    text = model.episodeInfo,
                    color = Colors.gray200,
                    style = TextStyles.b3Regular,
                    maxLines = 1,
                    modifier = Modifier
                        .applyAccessibilityTag(
                            viewId = R.id.tv_episode_info,
                            context = context,
                        ),
                )
            }

            // Clicks here only forward to onTrashClick, which defaults to a no-op. The card itself
            // does not change its state on delete.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_trash),
                modifier =
                Modifier
                    .padding(8.dp)
                    .size(16.dp)
                    .applyAccessibilityTag(
                        viewId = R.id.iv_trash,
                        context = context,
                    )
                    .clickable(
                        onClick = onTrashClick,
                    ),
                contentDescription = null,
                tint = Colors.white,
            )
        }
        // The second row holds the description and the expand arrow, spanning the full card width
        // under the thumbnail row.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // maxLines is derived from the flag: 2 when collapsed, 5 when expanded, with an
            // ellipsis for text past either limit. animateContentSize comes before padding in the
            // chain, so the height change between the two limits is animated. The 40 dp end
            // padding keeps the text away from the arrow.
            Text(
                text = model.description,
                color = Colors.white,
                style = TextStyles.b3Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines =
                    when (descriptionState) {
                        DescriptionState.EXPANDED -> 5
                        DescriptionState.COLLAPSED -> 2
                    },
                modifier = Modifier
                    .weight(1f)
                    .animateContentSize()
                    .padding(
                        end = 40.dp,
                    )
                    .applyAccessibilityTag(
                        viewId = R.id.tv_description,
                        context = context,
                    ),
            )
            // The arrow uses the animated rotation value, so it turns during the same
            // recompositions that change the description's line count.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_up),
                contentDescription = null,
                modifier =
                Modifier
                    .padding(8.dp)
                    .size(16.dp)
                    .rotate(rotation)
                    .applyAccessibilityTag(
                        viewId = R.id.iv_expand,
                        context = context,
                    )
                    .clickable {
                        // Each tap flips the flag. For example, COLLAPSED becomes EXPANDED:
                        // maxLines goes from 2 to 5 and the rotation target goes from 0 to 180. A
                        // second tap reverses both.
                        descriptionState = when (descriptionState) {
                            DescriptionState.EXPANDED -> DescriptionState.COLLAPSED
                            DescriptionState.COLLAPSED -> DescriptionState.EXPANDED
                        }
                    },
                tint = Colors.white,
            )
        }
    }
}

/**
 * Preview entry point, shown with the Pixel4Preview device configuration inside AppTheme.
 */
@Pixel4Preview
@Composable
private fun ReadyToWatchPreview() {
    AppTheme {
    }
}
