package com.prinoza.android.tveapps.component.card.priority

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.component.sponsorlogo.SponsorLogo
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles
import com.prinoza.android.tveapps.utils.extentions.isUrl
import com.prinoza.android.tveapps.utils.extentions.takeIfNotEmpty

// Hub-style content of the priority feature card: sponsor logo, call to action,
// title or title logo, description and the slot texts.
@Composable
fun HubPriorityFeatureContent(
    leftAligned: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    modifier: Modifier = Modifier
) {
    // The context is captured once here for the applyAccessibilityTag calls below.
    val context = LocalContext.current
    // The top sponsor banner appears only in the left-aligned layout, and only when the URL is
    // non-empty and passes isUrl. It is emitted outside the Column, so the alpha fade and the
    // caller's modifier do not apply to it.
    if (leftAligned && data.sponsorLogoUrl.isNotEmpty() && data.sponsorLogoUrl.isUrl()) {
        Box(
            modifier =
                Modifier.wrapContentWidth()
                    .padding(top = dimensionResource(R.dimen.top_nav__height), end = 32.dp)) {
                Row(
                    modifier =
                        Modifier.height(48.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(colorResource(R.color.black70)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.sponsored_by),
                            modifier = Modifier.padding(start = 24.dp),
                            color = Colors.gray50,
                            textAlign = TextAlign.Center,
                            style = ComponentsTexStyles.hubSponsoredBy)
                        SponsorLogo(data.sponsorLogoUrl, Modifier.padding(start = 8.dp, end = 24.dp))
                    }
            }
    }
    Column(
        modifier =
            (if (leftAligned) Modifier.width(500.dp) else Modifier.fillMaxWidth())
                .graphicsLayer { this.alpha = alpha() }
                .then(modifier),
        horizontalAlignment = if (leftAligned) Alignment.Start else Alignment.CenterHorizontally) {
            // The call to action is skipped when cta is empty, so its bottom margin disappears
            // with it.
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
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = if (leftAligned) Alignment.BottomStart else Alignment.Center) {
                    // A title logo replaces the text title only when titleUrl is a non-empty URL.
                    // The logo's accessibility tag still carries data.title.
                    if (data.titleUrl.isNotEmpty() && data.titleUrl.isUrl()) {
                        TitleLogo(
                            data.titleUrl,
                            Modifier.padding(bottom = if (leftAligned) 36.dp else 24.dp)
                                .width(if (leftAligned) 252.dp else 250.dp)
                                .heightIn(max = if (leftAligned) 150.dp else 100.dp)
                                .applyAccessibilityTag(R.id.iv_title, context, data.title))
                    } else {
                        Text(
                            text = data.title,
                            modifier =
                                Modifier.padding(bottom = (if (leftAligned) 36 else 16).dp)
                                    .applyAccessibilityTag(R.id.fl_title, context),
                            textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                            style = ComponentsTexStyles.featureHubTitle)
                    }
                }
            // The description row and its padding are emitted only for a non-empty description.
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
            // This Row and its bottom padding are emitted even when both slots are absent, so the
            // spacing below the title stays constant.
            Row(
                modifier = Modifier.padding(bottom = (if (leftAligned) 36 else 24).dp),
                verticalAlignment = Alignment.CenterVertically) {
                    // slot1 is shown only when non-empty. The separator is nested here, so it
                    // needs both a visible slot1 and a non-empty slot2.
                    data.slot1.takeIf { it.isNotEmpty() }?.let { slot1 ->
                        Text(
                            text = slot1,
                            modifier = Modifier.applyAccessibilityTag(R.id.hub_content_status, context),
                            textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                            style = ComponentsTexStyles.hubFeatureSlot1)
                        // Separator between slot1 and a non-empty slot2
                        data.slot2?.takeIfNotEmpty()?.let {
                            Text(
                                text = "|",
                                modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                                textAlign = if (leftAligned) TextAlign.Start else TextAlign.Center,
                                style = ComponentsTexStyles.hubFeatureSlot2)
                        }
                    }
                    // slot2 is shown whenever it is non-null, even when slot1 is empty. An empty
                    // slot2 still emits a Text, but no separator is drawn for it.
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
            // In the centered layout the sponsor banner goes at the bottom instead. It sits inside
            // the Column, so unlike the left-aligned banner it fades with alpha.
            if (!leftAligned && data.sponsorLogoUrl.isNotEmpty() && data.sponsorLogoUrl.isUrl()) {
                Row(
                    modifier =
                        Modifier.padding(top = 7.dp)
                            .height(48.dp)
                            .fillMaxWidth()
                            .background(colorResource(R.color.black25)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.sponsored_by),
                            color = Colors.gray50,
                            textAlign = TextAlign.Center,
                            style = ComponentsTexStyles.hubSponsoredBy)
                        SponsorLogo(data.sponsorLogoUrl, Modifier.padding(start = 8.dp))
                    }
            }
        }
}
