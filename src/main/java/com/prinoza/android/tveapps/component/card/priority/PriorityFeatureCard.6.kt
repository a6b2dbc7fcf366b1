package com.prinoza.android.tveapps.component.card.priority

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.base.utils.extentions.imageRequestBuilder
import com.prinoza.android.tveapps.component.sponsorlogo.SponsorLogo
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles

/**
 * Fixed logo width with a capped height; ContentScale.Fit in TitleLogo scales the image to fit
 * inside this box without cropping.
 */
private val HUB_LOGO_MAX_HEIGHT = 170.dp
private val HUB_LOGO_WIDTH = 280.dp

@Composable
private fun CommonContentTitle(isHeroStyle: Boolean, data: PriorityFeatureCard.Data) {
    val context = LocalContext.current
    Box(
        Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.priority_feature_card__logo_margin_bottom)),
        contentAlignment = if (isHeroStyle) Alignment.BottomStart else Alignment.Center
    ) {
        // Without a logo URL, the title is shown as plain text instead.
        if (data.titleUrl.isNotEmpty()) {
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
                        // getResourceName returns the fully qualified id name, so the tag matches
                        // the view id used elsewhere.
                        testTag = context.resources.getResourceName(R.id.tv_title)
                    }
                    .applyAccessibilityTag(R.id.tv_title, context, data.title),
                style = ComponentsTexStyles.featureTitle
            )
        }
    }
}

@Composable
private fun detailsSponsorLogo(isHeroStyle: Boolean, data: PriorityFeatureCard.Data, modifier: Modifier?) {
    val context = LocalContext.current
    Row(
        (modifier ?: Modifier)
            .height(36.dp)
            .background(colorResource(R.color.white10)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (isHeroStyle)
            Arrangement.End
        else Arrangement.Center
    ) {
        Text(
            text = stringResource(id = R.string.sponsored_by),
            modifier = Modifier
                .padding(start = if (isHeroStyle) 16.dp else 0.dp)
                .applyAccessibilityTag(data.identifiers.sponsorLabel, context),
            style = ComponentsTexStyles.hubSponsoredBy
        )

        SponsorLogo(
            img = data.metaInfo.sponsoredLogo?.img ?: "",
            modifier = Modifier
                .run { if (isHeroStyle) wrapContentWidth() else this }
                .padding(start = 8.dp, end = if (isHeroStyle) 16.dp else 0.dp)
                .applyAccessibilityTag(data.identifiers.sponsorLogo, context)
        )
    }
}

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
 * Same data as the previous preview, but in hero style.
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
