package com.prinoza.android.tveapps.component.card.priority

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.base.utils.extentions.imageRequestBuilder
import com.prinoza.android.tveapps.base.utils.extentions.isLandscape
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.core.domain.model.PercentProgress
import com.prinoza.android.tveapps.core.domain.model.common.AnalyticInfo
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.utils.isTablet

private val previewData = PriorityFeatureCard.Data(
    "Abraham Lincoln: His Life and Legacy",
    "",
    "WATCH THE LATEST EPISODE",
    "",
    "S1 E2 | ",
    "Smell the Love",
    "",
    PercentProgress(65),
    listOf(
        ActionButton.ReplayButton(""),
        ActionButton.InfoButton,
        ActionButton.EmailButton
    ),
    MetaInfo.EMPTY,
    MetaInfo.EMPTY,
    AnalyticInfo.EMPTY,
    "",
    null
)

/**
 * Fills its parent and uses an empty accessibility tag when the content type is null.
 */
@Composable
fun HomePriorityFeatureCard(
  data: PriorityFeatureCard.Data,
  onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)? = null,
  modifier: Modifier = Modifier,
  isTablet: Boolean = isTablet()
) {
  // Read during composition, so a rotation recomposes and the draw lambda picks its gradient from
  // the new orientation.
  val configuration = LocalConfiguration.current
  val uriHandler = LocalUriHandler.current
  val context = LocalContext.current
  Box(
    modifier = modifier
      .fillMaxSize()
      .let {
        // Only cards with an external link open it on click
        if (data.externalUrl.isNotEmpty()) {
          it.clickable { uriHandler.openUri(data.externalUrl) }
        } else it.then(Modifier)
      }
      .applyAccessibilityTag(R.id.featured,context, data.metaInfo.contentType?.name ?: ""),
    contentAlignment = Alignment.BottomCenter
  ) {
    if (data.isShowBackgroundEnable) {
      AsyncImage(
        model = imageRequestBuilder(data.backgroundUrl),
        contentDescription = null,
        placeholder = if (LocalInspectionMode.current) ColorPainter(Color(0xFF3F51B5)) else null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
          .fillMaxWidth()
          .height(dimensionResource(R.dimen.priority_feature_card__height))
          .drawWithContent {
            // Draw the image first so the gradient rect lands on top of it; reversing the order
            // would hide the fade under the image.
            drawContent()

            // Fade the image towards the side where the content is shown
            val brush = if (isTablet && configuration.isLandscape)
              // Black at the start edge darkens the left side, where tablet content sits in
              // landscape; otherwise the fade darkens the bottom, where the content sits.
              Brush.horizontalGradient(
                listOf(
                  Color.Black,
                  Color.Transparent,
                ))
            else
              Brush.verticalGradient(
                listOf(
                  Color.Transparent,
                  Color.Black,
                ))

            // With no size given, the rect covers the whole image area at the fixed card height.
            drawRect(brush)
          },
      )
    }


    // Tablets align content to the start and phones center it, both held 48dp above the bottom
    // edge.
    PriorityFeatureContent(
      isTablet,
      { 1f }, data, onButtonClick,
      Modifier.align(if (isTablet) Alignment.BottomStart else Alignment.BottomCenter)
        .padding(horizontal = dimensionResource(R.dimen.vertical_list_item_horizontal_spacing))
        .padding(bottom = 48.dp)
        )
  }
}
