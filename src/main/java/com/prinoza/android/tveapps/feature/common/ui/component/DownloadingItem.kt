/*
 * Renders one row of a downloads list: a cropped preview image, then the title with a status line
 * under it, then a progress control at the end that calls onClick when tapped. The status line
 * comes from model.state. An Error state swaps the plain grey text for a coloured error badge.
 * Other states map to either a pending message or a percentage message. Each visible part is
 * tagged with a resource id through applyAccessibilityTag, and four previews show the row in
 * pending, progress, completed and error states.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.component.button.downloads.DownloadView
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles

/**
 * The row's own 90dp height and card tag are applied first, and the caller's modifier is chained
 * after them with then, so sizing such as fillMaxWidth comes from the caller.
 */
@Composable
fun DownloadingItem(
    model: Downloading,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Read once here and reused by every applyAccessibilityTag call in this row.
    val context = LocalContext.current
    Row(
        modifier = Modifier.height(90.dp)
            .applyAccessibilityTag(R.id.card, context)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Called every time, not only outside previews, so the composable call keeps the same
        // position whichever branch is taken below.
        val placeholderPainter = rememberAsyncImagePainter(model.placeholderUrl)
        // Previews cannot load remote images, so a plain gray fill stands in
        val placeholder: Painter =
            if (LocalInspectionMode.current) ColorPainter(Color.Gray) else placeholderPainter
        // The size is fixed at 129 by 74 dp and ContentScale.Crop fills it, so images of other
        // aspect ratios are cut rather than letterboxed. A null contentDescription leaves the
        // image out of screen-reader output.
        AdaptiveImage(
            url = model.previewImageUrl,
            modifier = Modifier.size(width = 129.dp, height = 74.dp)
                .applyAccessibilityTag(R.id.iv_preview, context),
            contentDescription = null,
            placeholder = placeholder,
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives this column whatever width remains between the image and the progress
        // control, so a long title wraps to two lines and then ellipsizes instead of pushing the
        // control off the row.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.semiBold16_100,
                modifier = Modifier.applyAccessibilityTag(R.id.tv_title, context)
            )
            // An error shows a badge instead of the status text. Clip comes before background so
            // the primary colour gets rounded corners. Padding comes after them so the 4dp and 2dp
            // spacing sits inside the coloured shape.
            if (model.state == DownloadView.State.Error) {
                Text(
                    text = stringResource(R.string.download_error_status),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.semiBold12_100,
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(4.dp))
                        .background(color = MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 4.dp, vertical = 2.dp)
                        .applyAccessibilityTag(R.id.tv_error, context),
                    color = Color.White
                )
            } else {
                // Progress and Paused both show their percent through the same string, so
                // Progress(51) passes "51" as the format argument. Pending and Initial share the
                // pending message.
                Text(
                    text = when (val state = model.state) {
                        is DownloadView.State.Progress -> {
                            stringResource(
                                R.string.download_progress_status,
                                state.percent.toString()
                            )
                        }

                        is DownloadView.State.Paused -> {
                            stringResource(
                                R.string.download_progress_status,
                                state.percent.toString()
                            )
                        }

                        DownloadView.State.Pending -> {
                            stringResource(R.string.download_pending_status)
                        }

                        DownloadView.State.Completed -> {
                            // A finished download has no percent field, so the literal "100" is
                            // passed to read like a complete progress value.
                            stringResource(R.string.download_progress_status, "100")
                        }

                        DownloadView.State.Error -> {
                            stringResource(R.string.download_error_status)
                        }

                        DownloadView.State.Initial -> {
                            stringResource(R.string.download_pending_status)
                        }

                        is DownloadView.ProgressState -> {
                            // Any other ProgressState shows its own percent with the same format
                            // as Progress.
                            stringResource(
                                R.string.download_progress_status,
                                state.percent.toString()
                            )
                        }
                    },
                    style = TextStyles.regular14_140,
                    color = Colors.gray200,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.applyAccessibilityTag(R.id.tv_status, context),
                )
            }
        }
        // Receives the same state as the text above. Padding comes before size and clickable, so
        // the control takes 62dp of row width (16 + 30 + 16) while only the inner 30dp square
        // reacts to taps.
        DownloadProgress(
            state = model.state,
            modifier = Modifier
                .padding(16.dp)
                .size(30.dp)
                .clickable { onClick.invoke() }
                .applyAccessibilityTag(R.id.view_download, context),
        )
    }
}

/**
 * In inspection mode the placeholder is the grey ColorPainter, and the status line shows the
 * pending message.
 */
@Pixel4Preview
@Composable
private fun DownloadingItemPendingPreview() {
    AppTheme {
        DownloadingItem(
            model = Downloading(
                id = "1",
                title = "Within Temptation – My Mistake",
                previewImageUrl = "https://unsplash.it/129/74/?blur",
                state = DownloadView.State.Pending,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Shows the percentage message formatted with "51" and the progress control in its progress state.
 */
@Pixel4Preview
@Composable
private fun DownloadingItemInProcessPreview() {
    AppTheme {
        DownloadingItem(
            model = Downloading(
                id = "1",
                title = "Within Temptation – My Mistake",
                previewImageUrl = "https://unsplash.it/129/74/?blur",
                state = DownloadView.State.Progress(51),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Shows the percentage message with the literal "100" from the Completed branch.
 */
@Pixel4Preview
@Composable
private fun DownloadingItemCompletePreview() {
    AppTheme {
        DownloadingItem(
            model = Downloading(
                id = "1",
                title = "Within Temptation – My Mistake",
                previewImageUrl = "https://unsplash.it/129/74/?blur",
                state = DownloadView.State.Completed,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Shows the rounded error badge in place of the grey status line.
 */
@Pixel4Preview
@Composable
private fun DownloadingItemErrorPreview() {
    AppTheme {
        DownloadingItem(
            model = Downloading(
                id = "1",
                title = "Within Temptation – My Mistake",
                previewImageUrl = "https://unsplash.it/129/74/?blur",
                state = DownloadView.State.Error,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
