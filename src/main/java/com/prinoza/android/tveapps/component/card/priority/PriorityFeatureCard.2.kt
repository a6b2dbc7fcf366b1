package com.prinoza.android.tveapps.component.card.priority

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.base.utils.extentions.imageRequestBuilder
import com.prinoza.android.tveapps.base.utils.extentions.isLandscape
import com.prinoza.android.tveapps.base.utils.extentions.isPortrait
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.utils.isTablet

// Detail and hub priority feature cards: an optional background image with a
// bottom gradient, and the feature content laid out over it.
@Composable
fun DetailPriorityFeatureCard(
    data: PriorityFeatureCard.Data,
    fraction: () -> Float = { 1f },
    onAction: ((ActionButton, PriorityFeatureCard.Data) -> Unit)? = null,
    isTab: Boolean = isTablet()
) {
    // This is remembered on every composition, even when the background is hidden or a preview
    // colour is used.
    val placeholderPainter = rememberAsyncImagePainter(data.placeholder)
    val configuration = LocalConfiguration.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        if (data.isShowBackgroundEnable) {
            val imageRequest = imageRequestBuilder(data = data.backgroundUrl)

            // On tablet landscape the image fills the card height. Otherwise it uses the fixed
            // card-height dimension.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (isTab && isLandscape(configuration)) Modifier.fillMaxHeight() else Modifier.height(dimensionResource(id = R.dimen.priority_feature_card__height)))
                    .drawWithContent {
                        // The content is drawn first so the gradient rect paints over the image.
                        // Swapping these calls would hide the gradient behind the image. The
                        // gradient runs from transparent at the top to black at the bottom of the
                        // image bounds.
                        drawContent()
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black
                                )
                            )
                        )
                    },
                placeholder = if (LocalInspectionMode.current) {
                    // Previews draw a fixed solid colour instead of loading the placeholder.
                    ColorPainter(Color(0xFF3F51B5))
                } else
                    placeholderPainter,
                contentScale = ContentScale.Crop,
            )
        }

        val modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.vertical_list_item_horizontal_spacing),
                vertical = 0.dp
            )
            .then(
                when {
                    // The branch order matters: phones always get 16dp, even in portrait. Only
                    // tablets reach the portrait check, which gives 48dp. Tablet landscape gets no
                    // bottom padding because the content is not bottom-aligned there.
                    !isTab -> {
                        Modifier.padding(bottom = 16.dp)
                    }

                    isPortrait(configuration) -> {
                        Modifier.padding(bottom = 48.dp)
                    }

                    else -> {
                        Modifier
                    }
                }
            )

        DetailsPriorityFeatureContent(
            isReverse = isTab,
            fraction = fraction,
            data = data,
            onAction = onAction,
            modifier = modifier.align(if (isTab && isLandscape(configuration)) Alignment.Center else if (isTab) Alignment.BottomStart else Alignment.BottomCenter)
        )
    }
}

@Composable
fun HubPriorityFeatureCard(
    data: PriorityFeatureCard.Data,
    fraction: () -> Float = { 1f },
    isTab: Boolean = isTablet()
) {
    val context = LocalContext.current
    val placeholderPainter = rememberAsyncImagePainter(data.placeholder)
    val configuration = LocalConfiguration.current

    // On tablets, children without their own alignment start at the top end.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = if (isTab) Alignment.TopEnd else Alignment.TopStart
    ) {

        if (data.isShowBackgroundEnable) {
            val imageRequest = imageRequestBuilder(data = data.backgroundUrl)

            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (isTab && isLandscape(configuration)) Modifier.fillMaxHeight() else Modifier.height(dimensionResource(id = R.dimen.priority_feature_card__height)))
                    .drawWithContent {
                        // The content is drawn first so the gradient lands on top of the image,
                        // from transparent at the top to black at the bottom.
                        drawContent()
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black
                                )
                            )
                        )
                    }
                    .applyAccessibilityTag(resId = R.id.hub_image, context = context),
                placeholder = if (LocalInspectionMode.current) {
                    // Previews draw a fixed solid colour instead of loading the placeholder.
                    ColorPainter(Color(0xFF3F51B5))
                } else
                    placeholderPainter,
                contentScale = ContentScale.Crop,
            )
        }

        // Width is applied before padding, so on tablets the padding sits inside the 500dp. The
        // content gets 500dp minus twice the horizontal spacing.
        val modifier = Modifier
            .then(if (isTab) Modifier.width(500.dp) else Modifier.fillMaxWidth())
            .padding(
                horizontal = dimensionResource(R.dimen.vertical_list_item_horizontal_spacing),
                vertical = 0.dp
            )
            .then(
                when {
                    // The branch order matters: phones always get 16dp. Tablet portrait gets 48dp,
                    // and tablet landscape gets none.
                    !isTab -> {
                        Modifier.padding(bottom = 16.dp)
                    }

                    isPortrait(configuration) -> {
                        Modifier.padding(bottom = 48.dp)
                    }

                    else -> {
                        Modifier
                    }
                }
            )

        HubPriorityFeatureContent(
            isReverse = isTab,
            fraction = fraction,
            data = data,
            modifier = modifier.align(if (isTab) Alignment.CenterStart else Alignment.BottomCenter)
        )
    }
}
