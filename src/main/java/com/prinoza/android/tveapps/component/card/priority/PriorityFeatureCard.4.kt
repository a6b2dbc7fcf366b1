package com.prinoza.android.tveapps.component.card.priority

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.component.sponsorlogo.SponsorLogo
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.utils.extensions.supportsSponsorship

data class PriorityFeatureCard(
    override val id: String,
    override val category: CardCategory = CardCategory.DATA,
    val data: Data,
    override val itemIndex: Int? = null
) : BaseCard {

    /**
     * Size is the fixed priority size whatever the context.
     */
    override fun getSizeRetriever(context: Context) = CardSize.Retriever.Static(CardSize.DynamicSize.prioritySize)

    override fun getDirection(context: Context) = CardDirection.VERTICAL

    override fun getLayoutRetriever(context: Context) = CardLayout.Retriever.Static(CardLayout.Information.priority)

    override fun getViewType(context: Context) = CardViewType.Info(title = data.title, summary = data.description)

    /**
     * Always yields exactly one page item, whose id is this card's id with "_feature" appended.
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
     * With the default identifiers, the sponsor logo and sponsor label share the same
     * "sponsored_by" tag.
     */
    data class Data(
        val title: String,
        val description: String,
        val metaInfo: String,
        val callToAction: String,
        val backgroundUrl: String,
        val release: Release,
        val progress: Progress? = null,
        val buttons: List<ActionButton>?,
        val logoUrl: String,
        val sponsorLogoUrl: String,
        val sponsorLabel: String?,
        val identifiers: Identifiers = Identifiers("feature", "sponsored_by", "sponsored_by", "cta", "duration", "feature_background", "layout"),
        override val badgeLabel: String? = null,
    ): BaseCardData(title, description, backgroundUrl, badgeLabel) {

        override val preserveBackgroundImage: Boolean = true

        object ColorMap {
            val showEpisode = Color.Transparent
        }

        data class Identifiers(
            val feature: String,
            val sponsorLogo: String,
            val sponsorLabel: String,
            val callToAction: String,
            val duration: String,
            val background: String,
            val layoutName: String
        )
    }
}

@Composable
fun PriorityFeatureContent(
    leftAligned: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The alpha lambda is read inside graphicsLayer, so a changing alpha is applied in the layer
    // phase rather than recomposing this column; caller modifiers are chained after the full-width
    // fade layer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { this.alpha = alpha() }
            .then(modifier),
        horizontalAlignment = if (leftAligned) Alignment.Start else Alignment.CenterHorizontally
    ) {
        // Children render top to bottom in call order: call to action, label, optional sponsor
        // block, title, info, buttons, progress.
        CommonContentCallToAction(data)
        CommonContentLabel(data)
        // Sponsor block is shown only for sponsorable content that has a logo
        if (data.metaInfo.supportsSponsorship() && data.sponsorLogoUrl.isNotEmpty()) {
            // Left-aligned cards put the label and logo side by side in one 28dp-high row;
            // otherwise they are stacked with a gap below the label.
            if (leftAligned) {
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
            // Applies only when the sponsor block is drawn, so unsponsored cards go straight from
            // label to title.
            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_12)))
        }
        CommonContentTitle(leftAligned, data)
        CommonContentInfo(leftAligned, data)
        // With a null onButtonClick, buttons still render but clicks do nothing; the card data
        // travels with each click so one handler can serve many cards.
        ActionButtons(data.buttons, { onButtonClick?.invoke(it, data) })
        CommonContentProgress(data, context)
    }
}
