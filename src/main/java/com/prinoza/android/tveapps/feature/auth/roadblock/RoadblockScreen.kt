/*
 * Renders a full-screen roadblock that stacks a title, a description and two price lines above a
 * start-free-trial button, all pinned to the bottom of the screen. The first overload collects
 * RoadBlockData from a Koin-supplied RoadblockViewModel as lifecycle-aware state and hands it to
 * the second overload, which takes the data directly and holds no state. A button click notifies
 * the view model first and then runs the caller's callback. Every visible element gets an
 * accessibility tag from a resource id.
 */
package com.prinoza.android.tveapps.feature.auth.roadblock

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.auth.roadblock.data.RoadBlockData
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.component.FlatButton
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.utils.isTablet
import org.koin.androidx.compose.koinViewModel

@Composable
fun RoadblockScreen(
    onStartFreeTrialClick: () -> Unit = {},
    model: RoadblockViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new RoadBlockData value
    // triggers a recomposition with the latest texts.
    val data by model.roadblockData.collectAsStateWithLifecycle()

    // The view model is told about the click before the outer callback runs; with the default
    // empty callback only the view model reacts.
    RoadblockScreen(
        data = data,
        onStartFreeTrialClick = {
            model.onStartFreeTrialClick()
            onStartFreeTrialClick()
        }
    )
}

/**
 * Draws only from the passed data and callback, so it can be rendered without a view model.
 */
@Composable
fun RoadblockScreen(
    data: RoadBlockData,
    onStartFreeTrialClick: () -> Unit = {},
) {
    val context = LocalContext.current

    // The navigation-bar and keyboard insets keep the bottom-anchored content from sitting under
    // the system navigation bar or the on-screen keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
            .applyAccessibilityTag(R.id.root_login_index, context),
    ) {

        // The column wraps its content and is aligned to BottomCenter, so free space stays above
        // the texts and the button.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The max width caps the text block on wide screens; each Text fills that width and
            // centers its own text, so the Start alignment has no visible effect.
            Column(
                modifier = Modifier
                    .widthIn(
                        max = dimensionResource(R.dimen.roadblock_start__body_text_max_width)
                    ),
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = data.headerText,
                    modifier = Modifier
                        .applyAccessibilityTag(R.id.tv_title, context)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .padding(bottom = dimensionResource(R.dimen.roadblock_start__title_bottom_margin)),
                    textAlign = TextAlign.Center,
                    style = ComponentsTexStyles.roadblockTitle)
                Text(
                    text = data.descriptionText,
                    modifier = Modifier
                        .applyAccessibilityTag(R.id.tv_description, context)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .padding(bottom = dimensionResource(R.dimen.roadblock_start__description_bottom_margin)),
                    textAlign = TextAlign.Center,
                    style = ComponentsTexStyles.roadblockDescription)
                // There is no bottom padding here, so the two price lines sit directly on top of
                // each other.
                Text(
                    text = data.priceText1,
                    modifier = Modifier
                        .applyAccessibilityTag(R.id.tv_price, context)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    textAlign = TextAlign.Center,
                    style = ComponentsTexStyles.roadblockPrice)
                Text(
                    text = data.priceText2,
                    modifier = Modifier
                        .applyAccessibilityTag(R.id.tv_price_description, context)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .padding(bottom = dimensionResource(R.dimen.roadblock_start__price_description_bottom_margin)),
                    textAlign = TextAlign.Center,
                    style = ComponentsTexStyles.roadblockPriceDescription)
            }
            // Tablets get a fixed 336dp button, and phones get one that fills the width less 20dp
            // on each side. Both get the bottom margin and the 48dp height. The bottom padding
            // comes before height, so it adds space below the button and the 48dp is the height
            // inside that margin.
            FlatButton(
                text = stringResource(R.string.start_free_trial_button_text),
                onClick = onStartFreeTrialClick,
                textStyle = TextStyles.semiBold16_100,
                modifier = (if (isTablet()) {
                    Modifier.width(336.dp)
                } else {
                    Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                })
                    .padding(
                        bottom = dimensionResource(R.dimen.roadblock_start__start_free_trial_bottom_margin)
                    )
                    .height(48.dp)
                    .applyAccessibilityTag(R.id.btn_start_free_trial, context),
            )
        }
    }
}

@Pixel4Preview
@Composable
private fun RoadBlockScreenPreview() {
    // AppTheme wraps the preview content so the theme-based styles resolve in the preview.
    AppTheme {
        RoadblockScreenPreviewContent.phone()
    }
}

@PixelCPreview
@Composable
private fun RoadBlockScreenTabletPreview() {
    // The same screen is shown under the tablet preview annotation, so the tablet branch of the
    // button width can be checked.
    AppTheme {
        RoadblockScreenPreviewContent.tablet()
    }
}
