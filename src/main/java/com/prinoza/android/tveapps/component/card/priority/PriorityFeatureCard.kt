/*
 * Builds the Compose UI for priority feature cards and the card model behind it. A
 * PriorityFeatureCard holds one Data value, and its getPageItems wraps PriorityFeatureContent in a
 * single page item. The Home, Detail and Hub composables each draw an optional cropped background
 * with a gradient and place their content over it, picking alignment and padding from the tablet
 * flag and the orientation. The content composables read only from Data and skip most parts whose
 * fields are empty; button presses go back through the optional callback together with the card's
 * Data. FeatureCard keeps a local focus flag to swap its content, and the previews build cards
 * from PriorityFeatureCardPreviewData.
 */
package com.prinoza.android.tveapps.component.card.priority

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import coil.compose.rememberAsyncImagePainter
import com.prinoza.android.tveapps.base.utils.extentions.isPortrait
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.prinoza.android.tveapps.component.sponsorlogo.SponsorLogo
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.utils.extentions.isUrl
import com.prinoza.android.tveapps.utils.extentions.takeIfNotEmpty
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import com.prinoza.android.tveapps.utils.extensions.supportsSponsorship
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.prinoza.android.tveapps.core.domain.model.getFloat
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import androidx.compose.foundation.focusable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import com.prinoza.android.tveapps.core.domain.model.common.ContentType

/**
 * The arguments are positional, in Data's parameter order: title, titleUrl, cta, cardLabel, slot1,
 * slot2, slot3, progress, buttons, metaInfo, contentMetaInfo, analyticInfo, externalUrl,
 * placeholder. The empty cardLabel is skipped by CommonContentLabel, and the empty slot3 makes
 * CommonContentInfo show the slot1/slot2 row.
 */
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
 * Home card: the content is anchored to the bottom of a box that fills its parent, over an
 * optional background that is cropped to a fixed height. The isTablet default is evaluated at each
 * call unless the caller passes a value.
 */
@Composable
fun HomePriorityFeatureCard(
  data: PriorityFeatureCard.Data,
  onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)? = null,
  modifier: Modifier = Modifier,
  isTablet: Boolean = com.prinoza.android.tveapps.utils.isTablet()
) {
  // This is read during composition and captured by the draw lambda below, so the gradient
  // direction follows the configuration that was current at the last recomposition.
  val configuration = LocalConfiguration.current
  val uriHandler = LocalUriHandler.current
  val context = LocalContext.current
  Box(
    modifier = modifier
      .fillMaxSize()
      .let {
        // Only cards with an external link open it on click
        if (data.externalUrl.isNotEmpty()) {
          // Only this branch adds a click handler; with an empty externalUrl the box gets no click
          // handling here.
          it.clickable { uriHandler.openUri(data.externalUrl) }
        } else it
      }
      .applyAccessibilityTag(R.id.featured,context, data.metaInfo.contentType?.name ?: ""),
    contentAlignment = Alignment.BottomCenter
  ) {
    // When the background is disabled, only the content is drawn, still at the bottom of the box.
    if (data.isShowBackgroundEnable) {
      // In inspection mode a solid placeholder colour stands in for the image so previews show the
      // area without loading anything; at runtime there is no placeholder.
      AsyncImage(
        model = imageRequestBuilder(data.backgroundUrl),
        contentDescription = null,
        placeholder = if (LocalInspectionMode.current) ColorPainter(Color(0xFF3F51B5)) else null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
          .fillMaxWidth()
          .height(dimensionResource(R.dimen.priority_feature_card__height))
          .drawWithContent {
            // The image must be drawn first so the gradient rectangle lands on top of it; in the
            // reverse order the image would cover the fade.
            drawContent()

            // Fade the image towards the side where the content is shown
            val brush = if (isTablet && configuration.isLandscape)
              // On a landscape tablet the fade runs from black at the left edge to clear at the
              // right, which darkens the side where the BottomStart content sits. Every other case
              // fades from clear at the top to black at the bottom.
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

            // The rectangle covers the whole draw area of the image with the chosen brush.
            drawRect(brush)
          },
      )
    }


    // Alpha is fixed at 1, so the home content is never faded. The tablet flag also serves as
    // leftAligned, so tablets anchor BottomStart and phones BottomCenter, both with 48dp of bottom
    // padding.
    PriorityFeatureContent(
      isTablet,
      { 1f }, data, onButtonClick,
      Modifier.align(if (isTablet) Alignment.BottomStart else Alignment.BottomCenter)
        .padding(horizontal = dimensionResource(R.dimen.vertical_list_item_horizontal_spacing))
        .padding(bottom = 48.dp)
        )
  }
}

// Detail and hub priority feature cards: an optional background image with a
// bottom gradient, and the feature content laid out over it.
@Composable
fun DetailPriorityFeatureCard(
    data: PriorityFeatureCard.Data,
    fraction: () -> Float = { 1f },
    onAction: ((ActionButton, PriorityFeatureCard.Data) -> Unit)? = null,
    isTab: Boolean = isTablet()
) {
    // The placeholder painter is created on every composition, even when the background is off, so
    // that the number of remembered calls stays the same across recompositions.
    val placeholderPainter = rememberAsyncImagePainter(data.placeholder)
    val configuration = LocalConfiguration.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // With the background off, only the content is drawn inside the TopStart box.
        if (data.isShowBackgroundEnable) {
            val imageRequest = imageRequestBuilder(data = data.backgroundUrl)

            // On a landscape tablet the image fills the whole height of the card; otherwise it
            // uses the fixed card height, which leaves the area below it empty.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (isTab && isLandscape(configuration)) Modifier.fillMaxHeight() else Modifier.height(dimensionResource(id = R.dimen.priority_feature_card__height)))
                    .drawWithContent {
                        // The image is drawn before the top-to-bottom fade, so the gradient
                        // darkens the image rather than being hidden under it.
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
                    // In previews a solid colour replaces data.placeholder, which would otherwise
                    // need an image load.
                    ColorPainter(Color(0xFF3F51B5))
                } else
                    placeholderPainter,
                contentScale = ContentScale.Crop,
            )
        }

        // The bottom padding depends on device and orientation: phones get 16dp, portrait tablets
        // get 48dp, and landscape tablets get none because their content is centred vertically.
        val modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.vertical_list_item_horizontal_spacing),
                vertical = 0.dp
            )
            .then(
                when {
                    // The phone case is checked first, so a phone in portrait gets 16dp and never
                    // reaches the 48dp portrait branch.
                    !isTab -> {
                        Modifier.padding(bottom = 16.dp)
                    }

                    isPortrait(configuration) -> {
                        Modifier.padding(bottom = 48.dp)
                    }

                    else -> {
                        // Only a landscape tablet reaches this branch, which adds no bottom
                        // padding.
                        Modifier
                    }
                }
            )

        // Alignment follows the same three cases. A landscape tablet centres the content, a
        // portrait tablet anchors it BottomStart, and a phone anchors it BottomCenter. The
        // fraction lambda is passed on as alpha without being read here.
        DetailsPriorityFeatureContent(
            alignStart = isTab,
            alpha = fraction,
            data = data,
            onButtonClick = onAction,
            modifier = modifier.align(if (isTab && isLandscape(configuration)) Alignment.Center else if (isTab) Alignment.BottomStart else Alignment.BottomCenter)
        )
    }
}

/**
 * Hub card: the same background and gradient as the detail card, with no button callback. On a
 * tablet the box aligns TopEnd, and the sponsor badge that HubPriorityFeatureContent emits outside
 * its Column takes that alignment, landing at the top right.
 */
@Composable
fun HubPriorityFeatureCard(
    data: PriorityFeatureCard.Data,
    fraction: () -> Float = { 1f },
    isTab: Boolean = isTablet()
) {
    // The context is needed for the accessibility tag on the background image.
    val context = LocalContext.current
    // As in the detail card, this painter is remembered unconditionally and is only used as the
    // runtime placeholder.
    val placeholderPainter = rememberAsyncImagePainter(data.placeholder)
    val configuration = LocalConfiguration.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = if (isTab) Alignment.TopEnd else Alignment.TopStart
    ) {

        // When the background is off, the content still lays out in the same box.
        if (data.isShowBackgroundEnable) {
            val imageRequest = imageRequestBuilder(data = data.backgroundUrl)

            // The height rule and the gradient are the same as in the detail card, with an added
            // hub_image tag on the image.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (isTab && isLandscape(configuration)) Modifier.fillMaxHeight() else Modifier.height(dimensionResource(id = R.dimen.priority_feature_card__height)))
                    .drawWithContent {
                        // The image is drawn before the fade so the fade stays on top.
                        drawContent()
                        // The fade is vertical in every orientation here; there is no horizontal
                        // variant as in the home card.
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black
                                )
                            )
                        )
                    }
                    .applyAccessibilityTag(viewId = R.id.hub_image, context = context),
                placeholder = if (LocalInspectionMode.current) {
                    // A preview-only solid placeholder colour.
                    ColorPainter(Color(0xFF3F51B5))
                } else
                    placeholderPainter,
                contentScale = ContentScale.Crop,
            )
        }

        // Tablets cap the content at 500dp wide and phones use the full width. The padding cases
        // match the detail card: 16dp on phones, 48dp on portrait tablets, and none on landscape
        // tablets.
        val modifier = Modifier
            .then(if (isTab) Modifier.width(500.dp) else Modifier.fillMaxWidth())
            .padding(
                horizontal = dimensionResource(R.dimen.vertical_list_item_horizontal_spacing),
                vertical = 0.dp
            )
            .then(
                when {
                    // The phone case is tested before orientation, so a phone in portrait gets
                    // 16dp, not 48dp.
                    !isTab -> {
                        Modifier.padding(bottom = 16.dp)
                    }

                    isPortrait(configuration) -> {
                        Modifier.padding(bottom = 48.dp)
                    }

                    else -> {
                        // Landscape tablet: no extra bottom padding, since the content is centred
                        // vertically.
                        Modifier
                    }
                }
            )

        // Tablets anchor the content CenterStart and phones anchor it BottomCenter. The modifier,
        // including its align, is applied after HubPriorityFeatureContent's own width and alpha
        // layer.
        HubPriorityFeatureContent(
            leftAligned = isTab,
            alpha = fraction,
            data = data,
            modifier = modifier.align(if (isTab) Alignment.CenterStart else Alignment.BottomCenter)
        )
    }
}

// Hub-style content of the priority feature card: sponsor logo, call to action,
// title or title logo, description and the slot texts.
@Composable
fun HubPriorityFeatureContent(
    leftAligned: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    modifier: Modifier = Modifier
) {
    // Hub content is emitted as up to two siblings in the caller's box: a top sponsor badge on
    // tablets and the main column. Only one of the two sponsor blocks can appear, because they
    // test opposite values of leftAligned.
    val context = LocalContext.current
    // The tablet badge needs a sponsor URL that is non-empty and passes isUrl; otherwise nothing
    // is emitted ahead of the column.
    if (leftAligned && data.sponsorLogoUrl.isNotEmpty() && data.sponsorLogoUrl.isUrl()) {
        // The badge is pushed down by the top navigation height and kept 32dp from the end edge.
        // It has no align of its own, so it takes the caller's box alignment.
        Box(
            modifier =
                Modifier.wrapContentWidth()
                    .padding(top = dimensionResource(R.dimen.top_nav__height), end = 32.dp)) {
                // The pill is 48dp tall with rounded corners on a translucent black background,
                // holding the label and the logo side by side.
                Row(
                    modifier =
                        Modifier.height(48.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(colorResource(R.color.black70)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically) {
                        // The 24dp start padding and the logo's 24dp end padding give the pill
                        // equal inner margins.
                        Text(
                            text = stringResource(R.string.sponsored_by),
                            modifier = Modifier.padding(start = 24.dp),
                            color = Colors.gray50,
                            textAlign = TextAlign.Center,
                            style = ComponentsTexStyles.hubSponsoredBy)
                        // The logo is drawn from the same URL that passed the isUrl check.
                        SponsorLogo(data.sponsorLogoUrl, Modifier.padding(start = 8.dp, end = 24.dp))
                    }
            }
    }
    // Reading alpha() inside graphicsLayer means changes to the fraction only redraw the layer and
    // do not recompose the column. The caller's modifier is appended after the width and the
    // layer.
    Column(
        modifier =
            (if (leftAligned) Modifier.width(500.dp) else Modifier.fillMaxWidth())
                .graphicsLayer { this.alpha = alpha() }
                .then(modifier),
        horizontalAlignment = if (leftAligned) Alignment.Start else Alignment.CenterHorizontally) {
            // The call-to-action text appears only when takeIfNotEmpty returns the cta; otherwise
            // the column starts with the title.
            data.cta.takeIfNotEmpty()?.let {
                Text(
                    text = data.cta,
                    modifier =
                        Modifier.padding(
                                bottom = dimensionResource(R.dimen.priority_feature_card__hub_margin_bottom))
                            .applyAccessibilityTag(R.id.hub_header, context),
                    textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                    style = ComponentsTexStyles.featureLabel)
            }
            // The title area spans the full width, so its contentAlignment decides whether the
            // logo or text sits at the start or in the centre.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = if (leftAligned) Alignment.BottomStart else Alignment.Center) {
                    // A title logo needs a non-empty URL that passes isUrl. On a tablet the logo
                    // is 252dp wide, at most 150dp tall and has 36dp below it; on a phone it is
                    // 250dp wide, at most 100dp tall and has 24dp below it.
                    if (data.titleUrl.isNotEmpty() && data.titleUrl.isUrl()) {
                        TitleLogo(
                            data.titleUrl,
                            Modifier.padding(bottom = if (leftAligned) 36.dp else 24.dp)
                                .width(if (leftAligned) 252.dp else 250.dp)
                                .heightIn(max = if (leftAligned) 150.dp else 100.dp)
                                .applyAccessibilityTag(R.id.iv_title, context, data.title))
                    } else {
                        // Without a usable logo URL the plain title is shown, with 36dp of bottom
                        // padding on tablets and 16dp on phones.
                        Text(
                            text = data.title,
                            modifier =
                                Modifier.padding(bottom = (if (leftAligned) 36 else 16).dp)
                                    .applyAccessibilityTag(R.id.fl_title, context),
                            textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                            style = ComponentsTexStyles.featureHubTitle)
                    }
                }
            // This contentDescription field is shown as visible text under the title; it is not an
            // accessibility description.
            data.contentDescription.takeIfNotEmpty()?.let { description ->
                Row(modifier = Modifier.padding(bottom = if (leftAligned) 36.dp else 24.dp)) {
                    Text(
                        text = description,
                        modifier = Modifier.applyAccessibilityTag(R.id.hub_desc, context),
                        color = Colors.gray100,
                        textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                        style = ComponentsTexStyles.featureSlot1)
                }
            }
            // This row holds slot1, an optional separator and slot2, with 36dp below it on tablets
            // and 24dp on phones.
            Row(
                modifier = Modifier.padding(bottom = (if (leftAligned) 36 else 24).dp),
                verticalAlignment = Alignment.CenterVertically) {
                    // The separator is added only inside the non-empty slot1 branch. For example,
                    // slot1 "S1 E2" and slot2 "Pilot" read "S1 E2 | Pilot" with 15dp on each side
                    // of the bar, while an empty slot1 shows "Pilot" alone.
                    data.slot1.takeIf { it.isNotEmpty() }?.let { slot1 ->
                        Text(
                            text = slot1,
                            modifier = Modifier.applyAccessibilityTag(R.id.hub_content_status, context),
                            textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                            style = ComponentsTexStyles.hubFeatureSlot1)
                        // Separator between slot1 and a non-empty slot2
                        data.slot2?.takeIfNotEmpty()?.let {
                            // The bar uses the slot2 style so it matches the text that follows it.
                            Text(
                                text = "|",
                                modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                                textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                                style = ComponentsTexStyles.hubFeatureSlot2)
                        }
                    }
                    // Slot2 is drawn whenever it is non-null, including when it is an empty
                    // string.
                    data.slot2?.let { slot2 ->
                        Text(
                            text = slot2,
                            modifier =
                                Modifier.applyAccessibilityTag(
                                    R.id.hub_content_status_content_title, context),
                            textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                            style = ComponentsTexStyles.hubFeatureSlot2)
                    }
                }
            // The phone sponsor strip sits under the slots and spans the full width, using the
            // same non-empty and isUrl checks as the tablet badge.
            if (!leftAligned && data.sponsorLogoUrl.isNotEmpty() && data.sponsorLogoUrl.isUrl()) {
                Row(
                    modifier =
                        Modifier.padding(top = 7.dp)
                            .height(48.dp)
                            .fillMaxWidth()
                            .background(colorResource(R.color.black25)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                        // The label has no start padding here, because the centred arrangement
                        // places the label and logo together.
                        Text(
                            text = stringResource(R.string.sponsored_by),
                            color = Colors.gray50,
                            textAlign = TextAlign.Center,
                            style = ComponentsTexStyles.hubSponsoredBy)
                        // Only a start gap separates the logo from the label in the centred strip.
                        SponsorLogo(data.sponsorLogoUrl, Modifier.padding(start = 8.dp))
                    }
            }
        }
}

/**
 * A card model wrapping one Data value. Its size, direction and layout are fixed regardless of the
 * context, and the category defaults to DATA.
 */
data class PriorityFeatureCard(
    override val id: String,
    override val category: CardCategory = CardCategory.DATA,
    val data: Data,
    override val itemIndex: Int? = null
) : BaseCard {

    /**
     * The context is not read; every priority card gets the same static size.
     */
    override fun getSizeRetriever(context: Context) = CardSize.Retriever.Static(CardSize.DynamicSize.prioritySize)

    /**
     * The context is not read; the direction is vertical for every card.
     */
    override fun getDirection(context: Context) = CardDirection.VERTICAL

    /**
     * The context is not read; every priority card uses the static priority layout.
     */
    override fun getLayoutRetriever(context: Context) = CardLayout.Retriever.Static(CardLayout.Information.priority)

    /**
     * The title and description here come from Data.description, not from Data.contentDescription.
     */
    override fun getViewType(context: Context) = CardViewType.Info(title = data.title, summary = data.description)

    /**
     * Returns one page item whose id is the card id with "_feature" appended, so id "42" gives
     * "42_feature". Its content ignores the colour map and the second argument, rendering
     * PriorityFeatureContent with the caller's alignment, alpha and button callback.
     */
    override fun getPageItems(
        context: Context,
        leftAligned: Boolean,
        alpha: () -> Float,
        dependencies: Dependencies
    ): List<PageItem<*>> = listOf(
        PageItem<Data>(
            id = "${id}_feature",
            type = PageItemType.SHOW_EPISODE_TABLET,
            colorMap = mapOf(
                PageStateLevel.SYSTEM to Data.ColorMap.showEpisode
            ),
            content = @Composable { colorMap: Map<ColorShade?, Color>, _: Any ->
                PriorityFeatureContent(
                    leftAligned = leftAligned,
                    alpha = alpha,
                    data = data,
                    onButtonClick = dependencies.onButtonClick
                )
            }
        )
    )

    /**
     * Only title is required; every other field has an empty or null default, which the content
     * composables treat as "do not draw". title, description, backgroundUrl and badgeLabel are
     * also handed to BaseCardData.
     */
    data class Data(
        val title: String,
        val titleUrl: String = "",
        val cta: String = "",
        val cardLabel: String? = null,
        val slot1: String = "",
        val slot2: String? = null,
        val slot3: String? = null,
        val progress: PercentProgress = PercentProgress(),
        val buttons: List<ActionButton> = emptyList(),
        val metaInfo: MetaInfo = MetaInfo.EMPTY,
        val contentMetaInfo: MetaInfo = MetaInfo.EMPTY,
        val analyticInfo: AnalyticInfo = AnalyticInfo.EMPTY,
        val externalUrl: String = "",
        val placeholder: Any? = null,
        val description: String = "",
        val backgroundUrl: String = "",
        val isShowBackgroundEnable: Boolean = true,
        val alternates: List<String> = emptyList(),
        val contentDescription: String = "",
        val release: Release? = null,
        val sponsorLogoUrl: String = "",
        val sponsorLabel: String? = null,
        val identifiers: Identifiers = Identifiers("feature", "sponsored_by", "sponsored_by", "cta", "duration", "feature_background", "layout"),
        override val badgeLabel: String? = null,
    ): BaseCardData(title, description, backgroundUrl, badgeLabel) {

        // This is fixed to true for every Data instance; no constructor parameter changes it.
        override val preserveBackgroundImage: Boolean = true

        // The colour that getPageItems maps to the SYSTEM state level.
        object ColorMap {
            val showEpisode = Color.Transparent
        }

        // These are the tag strings that applyAccessibilityTag receives for the sponsor, card
        // label and related views. With the default Data values, sponsorLogo and sponsorLabel are
        // both "sponsored_by", so those two views share one tag.
        data class Identifiers(
            val feature: String,
            val sponsorLogo: String,
            val sponsorLabel: String,
            val callToAction: String,
            val duration: String,
            val background: String,
            val layoutName: String,
            val cardLabel: String = "card_label"
        )
    }
}

/**
 * The generic content column. It draws, top to bottom: the call to action, the label, an optional
 * sponsor block, the title or title logo, the slot text, the action buttons and the progress bar.
 * It fills the width, and the caller's modifier is appended after the alpha layer.
 */
@Composable
fun PriorityFeatureContent(
    leftAligned: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // This context is shared by the sponsor tags and by CommonContentProgress, which needs it for
    // resource names.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { this.alpha = alpha() }
            .then(modifier),
        horizontalAlignment = if (leftAligned) Alignment.Start else Alignment.CenterHorizontally
    ) {
        // The call-to-action Text is emitted even when cta is empty, so its bottom margin is
        // present either way.
        CommonContentCallToAction(data)
        CommonContentLabel(data)
        // Sponsor block is shown only for sponsorable content that has a logo
        if (data.metaInfo.supportsSponsorship() && data.sponsorLogoUrl.isNotEmpty()) {
            // Unlike the hub content, this path does not check sponsorLogoUrl with isUrl; a
            // non-empty value is enough.
            if (leftAligned) {
                // Left-aligned: the label and logo sit inline in a 28dp row, with 8dp of space
                // above it and 12dp below it.
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = dimensionResource(R.dimen.dimen_12),
                            top = dimensionResource(R.dimen.dimen_8)
                        )
                        .height(28.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.sponsored_by),
                        textAlign = TextAlign.Center,
                        style = ComponentsTexStyles.hubSponsoredBy
                    )
                    SponsorLogo(data.sponsorLogoUrl, Modifier.padding(start = 8.dp))
                }
            } else {
                // Centred: the label is stacked above the logo, and both are tagged with the
                // strings from data.identifiers.
                Text(
                    text = stringResource(R.string.sponsored_by),
                    style = ComponentsTexStyles.hubSponsoredBy,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen.dimen_8))
                        .applyAccessibilityTag(data.identifiers.sponsorLabel, context)
                )
                SponsorLogo(
                    data.sponsorLogoUrl,
                    Modifier.applyAccessibilityTag(data.identifiers.sponsorLogo, context)
                )
            }
            // The 12dp gap follows both sponsor layouts and is left out when there is no sponsor
            // block.
            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_12)))
        }
        // The same leftAligned flag drives the title alignment and the slot3 alignment.
        CommonContentTitle(leftAligned, data)
        CommonContentInfo(leftAligned, data)
        // Each button press is forwarded together with this card's data. When onButtonClick is
        // null, the safe call makes presses do nothing.
        ActionButtons(data.buttons, { onButtonClick?.invoke(it, data) })
        // Drawn last, so the progress bar sits under the buttons.
        CommonContentProgress(data, context)
    }
}

/**
 * A 6dp-high progress bar with rounded ends, drawn only when the progress reports hasProgress;
 * otherwise nothing is emitted.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun CommonContentProgress(
    data: PriorityFeatureCard.Data,
    context: Context
) {
    if (data.progress.hasProgress) {
        LinearProgressIndicator(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // This lets UI tests find the bar by its resource id, because the test tag is
                    // exposed as a resource id.
                    testTagsAsResourceId = true
                    // getResourceName returns the full "package:type/name" form of the id, which
                    // becomes the test tag.
                    testTag = context.resources.getResourceName(R.id.lpi_watch_progress)
                }
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(6.dp))
                .size(
                    width = dimensionResource(R.dimen.priority_feature_card__progress_width),
                    height = 6.dp
                ),
            progress = { data.progress.getFloat() },
            color = Color.White,
            trackColor = Colors.gray800,
        )
    }
}

/**
 * The card label appears only when it is non-null and non-empty, tagged with
 * identifiers.cardLabel, which defaults to "card_label".
 */
@Composable
internal fun CommonContentLabel(
    data: PriorityFeatureCard.Data
) {
    val context = LocalContext.current
    // takeUnless turns an empty label into null, so null and empty labels are both skipped.
    data.cardLabel?.takeUnless { it.isEmpty() }?.let {
        Text(
            text = it,
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.dimen_8))
                .applyAccessibilityTag(data.identifiers.cardLabel, context),
            style = ComponentsTexStyles.featureLabel
        )
    }
}

/**
 * The call to action is drawn unconditionally; an empty cta still produces a Text that carries the
 * bottom margin.
 */
@Composable
internal fun CommonContentCallToAction(
    data: PriorityFeatureCard.Data
) {
    val context = LocalContext.current
    Text(
        text = data.cta,
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.priority_feature_card__title_margin_bottom))
            .applyAccessibilityTag(R.id.hero_cta, context),
        style = ComponentsTexStyles.featureCTA
    )
}

/**
 * Draws either slot3 or the slot1/slot2 row, with 24dp and 32dp of bottom padding respectively.
 */
@Composable
internal fun CommonContentInfo(
    alignStart: Boolean,
    data: PriorityFeatureCard.Data
) {
    val context = LocalContext.current
    // A non-empty slot3 replaces the whole slot1/slot2 row, and only this branch follows
    // alignStart; the row is always start-aligned with a larger bottom padding.
    if (!data.slot3.isNullOrEmpty())
        // isNullOrEmpty's contract lets slot3 be used as a non-null String inside this branch.
        Text(
            text = data.slot3,
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.dimen_24))
                .applyAccessibilityTag(R.id.hero_description, context),
            style = ComponentsTexStyles.featureSlot3,
            textAlign = if (alignStart) TextAlign.Start else TextAlign.Center,
        ) else {
        // No separator is inserted between the slots, so any divider must be part of the strings.
        // For example, slot1 "S1 E2 | " and slot2 "Smell the Love" read "S1 E2 | Smell the Love".
        Row(
            modifier = Modifier.padding(bottom = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Slot1 is skipped when it is empty.
            data.slot1.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it,
                    style = ComponentsTexStyles.featureSlot1
                )
            }
            // Slot2 is drawn whenever it is non-null, even when it is empty.
            data.slot2?.let {
                Text(
                    text = it,
                    style = ComponentsTexStyles.featureSlot2
                )
            }
        }
    }
}

/**
 * This is the upper bound on logo height; the logo may be shorter, since TitleLogo fits the image
 * inside its box.
 */
private val HUB_LOGO_MAX_HEIGHT = 170.dp
/**
 * The fixed logo width used by CommonContentTitle.
 */
private val HUB_LOGO_WIDTH = 280.dp

/**
 * Shows a logo when titleUrl is non-empty, without the isUrl check that the hub content applies,
 * and otherwise shows the title text. The full-width box makes contentAlignment decide whether the
 * title sits at the start or in the centre.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun CommonContentTitle(alignStart: Boolean, data: PriorityFeatureCard.Data) {
    // The context is used for the resource-name test tag and the accessibility tags.
    val context = LocalContext.current
    Box(
        Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.priority_feature_card__logo_margin_bottom)),
        contentAlignment = if (alignStart) Alignment.BottomStart else Alignment.Center
    ) {
        if (data.titleUrl.isNotEmpty()) {
            // The logo is given the title as its content description, so screen readers still
            // announce the title.
            TitleLogo(
                url = data.titleUrl,
                contentDescription = data.title,
                modifier = Modifier
                    .width(HUB_LOGO_WIDTH)
                    .heightIn(max = HUB_LOGO_MAX_HEIGHT)
                    .applyAccessibilityTag(R.id.iv_logo, context, data.title)
            )
        } else {
            Text(
                text = data.title,
                modifier = Modifier
                    // Expose the title's resource name as its test tag
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = context.resources.getResourceName(R.id.tv_title)
                    }
                    .applyAccessibilityTag(R.id.tv_title, context, data.title),
                style = ComponentsTexStyles.featureTitle
            )
        }
    }
}

/**
 * A sponsor strip 36dp tall. A null modifier falls back to a plain Modifier.
 */
@Composable
internal fun detailsSponsorLogo(alignStart: Boolean, data: PriorityFeatureCard.Data, modifier: Modifier?) {
    val context = LocalContext.current
    // With alignStart the label and logo are packed to the end edge; otherwise they are centred.
    Row(
        (modifier ?: Modifier)
            .height(36.dp)
            .background(colorResource(R.color.white10)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (alignStart)
            Arrangement.End
        else Arrangement.Center
    ) {
        // The 16dp start padding applies only when the content is start-aligned.
        Text(
            text = stringResource(id = R.string.sponsored_by),
            modifier = Modifier
                .padding(start = if (alignStart) 16.dp else 0.dp)
                .applyAccessibilityTag(data.identifiers.sponsorLabel, context),
            style = ComponentsTexStyles.hubSponsoredBy
        )

        // The logo comes from metaInfo.sponsor?.img, not from sponsorLogoUrl, and an empty string
        // is passed when there is no sponsor.
        SponsorLogo(
            logoUrl = data.metaInfo.sponsor?.img ?: "",
            modifier = Modifier
                .run { if (alignStart) wrapContentWidth() else this }
                .padding(start = 8.dp, end = if (alignStart) 16.dp else 0.dp)
                .applyAccessibilityTag(data.identifiers.sponsorLogo, context)
        )
    }
}

/**
 * Scales the image with Fit, so it keeps its aspect ratio within the width and maximum height set
 * by the caller. Previews show a grey placeholder.
 */
@Composable
private fun TitleLogo(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    AsyncImage(
        model = imageRequestBuilder(url),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = if (LocalInspectionMode.current) ColorPainter(Color.Gray) else null,
        contentScale = ContentScale.Fit,
    )
}

/**
 * Phone preview of the plain sample data with centred content.
 */
@Pixel4Preview
@Composable
private fun PhonePriorityFeatureCardPreview() {
    AppTheme {
        PriorityFeatureCard(
            Modifier.height(AppTheme.dimens.collectionCardHeightDefault),
            PriorityFeatureCardPreviewData.data,
            isHeroStyle = false
        )
    }
}

/**
 * Phone preview of the episode sample, which shows the progress bar and the episode slot text.
 */
@Pixel4Preview
@Composable
private fun PhoneAlphaPriorityFeatureCardPreview() {
    AppTheme {
        PriorityFeatureCard(
            Modifier.height(AppTheme.dimens.collectionCardHeightDefault),
            PriorityFeatureCardPreviewData.dataWithEpisodeDetails,
            isHeroStyle = false
        )
    }
}

/**
 * Phone preview of the episode sample in hero style, which start-aligns the details content.
 */
@Pixel4Preview
@Composable
private fun PhoneSponsoredEpisodeDetailsPriorityFeatureCardPreview() {
    AppTheme {
        PriorityFeatureCard(
            Modifier.height(AppTheme.dimens.collectionCardHeightDefault),
            PriorityFeatureCardPreviewData.dataWithEpisodeDetails,
            isHeroStyle = true
        )
    }
}

@Pixel4Preview
@Composable
private fun PhoneNoSponsoredEpisodePriorityFeatureCardPreview() {
    AppTheme {
    }
}

@PixelCPreview
@Composable
private fun TabletSponsoredEpisodePriorityFeatureCardPreview() {
    AppTheme {
    }
}

@PixelCPreview
@Composable
private fun TabletNoSponsoredEpisodePriorityFeatureCardPreviewNoLogo() {
    AppTheme {
    }
}

@Pixel4Preview
@Composable
private fun PhoneCarouselHubTilePreviewWithSponsor() {
    AppTheme {
    }
}

@Pixel4Preview
@Composable
private fun PhoneCarouselHubTilePreviewWithoutSponsor() {
    AppTheme {
    }
}

@Pixel4Preview
@Composable
private fun PhoneTitleLogoPriorityFeatureCardPreview() {
    AppTheme {
    }
}

@PixelCPreview
@Composable
private fun TabletPriorityFeatureCardPreview() {
    AppTheme {
    }
}

@PixelCPreview
@Composable
private fun TabletCarouselHubTilePreviewWithSponsor() {
    AppTheme {
    }
}

@PixelCPreview
@Composable
private fun TabletCarouselHubTilePreviewWithoutSponsor() {
    AppTheme {
    }
}

@PixelCPreview
@Composable
private fun TabletHubPreviewWithSponsor() {
    AppTheme {
    }
}

/** True while the composable is drawn by a preview (the animations are skipped there). */
@Composable
fun isPreviewMode(): Boolean = LocalInspectionMode.current

/**
 * A card over the first of [images] that shows [content], and [focusedContent] instead while the
 * card or one of its buttons has focus.
 */
@Composable
fun FeatureCard(
    modifier: Modifier = Modifier,
    images: List<String>,
    focusedContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The flag is remembered per composition and starts false, so the card first shows content.
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged comes before focusable, so it observes this card's focus target. hasFocus is
    // true when the card or any focused child holds focus.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.hasFocus }
            .focusable()
    ) {
        // Only the first image is used; an empty list leaves the card without a background.
        images.firstOrNull()?.let {
            AsyncImage(
                model = imageRequestBuilder(it),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
        }
        // Switching the flag swaps the whole composable subtree, so state held inside one variant
        // is not carried over to the other.
        if (focused) focusedContent() else content()
    }
}

/** The details content over the card's background, filling the screen. */
@Composable
fun FullscreenPriorityFeatureContent(
    alignStart: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The content sits at the bottom start over a background that matches the box's size.
    Box(modifier = modifier, contentAlignment = Alignment.BottomStart) {
        // With the background off, only the padded content is drawn.
        if (data.isShowBackgroundEnable) {
            AsyncImage(
                model = imageRequestBuilder(data.backgroundUrl),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .matchParentSize()
                    .drawWithContent {
                        // The image is drawn before the gradient so the bottom fade stays visible
                        // over it.
                        drawContent()
                        drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                    },
            )
        }
        // Fixed padding of 40dp horizontally and 48dp vertically is applied regardless of the
        // device or orientation.
        DetailsPriorityFeatureContent(
            alignStart = alignStart,
            alpha = alpha,
            data = data,
            onButtonClick = onButtonClick,
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 48.dp),
        )
    }
}

/** A priority card for the previews: the background with the details content at its bottom. */
@Composable
fun PriorityFeatureCard(
    modifier: Modifier = Modifier,
    data: PriorityFeatureCard.Data,
    isHeroStyle: Boolean,
) {
    // Hero style maps to start alignment. With no callback, the buttons do nothing, and alpha is
    // fixed at fully opaque.
    FullscreenPriorityFeatureContent(
        alignStart = isHeroStyle,
        alpha = { 1f },
        data = data,
        onButtonClick = null,
        modifier = modifier.fillMaxWidth(),
    )
}

/** Sample cards for the previews. */
object PriorityFeatureCardPreviewData {
    /**
     * Slot2 carries its own leading divider, because CommonContentInfo adds none, so this sample
     * reads "Documentary | 2h 10m".
     */
    val data = PriorityFeatureCard.Data(
        title = "Abraham Lincoln: His Life and Legacy",
        cta = "WATCH THE LATEST EPISODE",
        cardLabel = "NEW",
        slot1 = "Documentary",
        slot2 = " | 2h 10m",
        buttons = listOf(ActionButton.PlayButton("Play"), ActionButton.AddButton, ActionButton.InfoButton),
    )

    /**
     * The copy keeps the title, cta, label and buttons, and adds progress and episode metadata
     * with a sponsor image. sponsorLogoUrl stays empty, so PriorityFeatureContent's sponsor block
     * stays hidden for this sample.
     */
    val dataWithEpisodeDetails = data.copy(
        slot1 = "S1 E2 | ",
        slot2 = "Smell the Love",
        progress = PercentProgress(65),
        metaInfo = MetaInfo(
            contentType = ContentType.EPISODE,
            sponsor = com.prinoza.android.tveapps.core.domain.model.common.SponsorLogo(img = "https://example.com/sponsor.png"),
        ),
    )
}
