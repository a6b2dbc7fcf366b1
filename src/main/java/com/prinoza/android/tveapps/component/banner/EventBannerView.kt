/*
 * Draws a full-width event banner with a cropped background image, a title, action buttons and an
 * optional "sponsored by" logo, laid out differently for tablets and phones. EventBanner does the
 * drawing, and the two previews render it with shared sample data. EventBannerView hosts the same
 * composable inside a classic view hierarchy. It keeps the banner data and the click handler in
 * Compose state, so assigning either one redraws the banner, and nothing is drawn until data is
 * set. A button click is reported back together with the whole Data item it belongs to.
 */
package com.prinoza.android.tveapps.component.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.base.utils.extentions.imageRequestBuilder
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.component.card.priority.ActionButtons
import com.prinoza.android.tveapps.component.sponsorlogo.SponsorLogo
import com.prinoza.android.tveapps.core.domain.model.common.MetaInfo
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles

import graphql.core.model.EventBannerActionType

/**
 * Sample banner for the previews; sponsorLogoUrl is empty, so neither preview draws the sponsor
 * badge or strip, and only the layout around the title and buttons can be checked.
 */
private val previewData = EventBannerView.Data(
    title = "Abraham Lincoln: His Life and Legacy",
    backgroundImageUrl = "url",
    sponsorLogoUrl = "",
    action = EventBannerActionType.PLAY,
    contentMetaInfo = MetaInfo.EMPTY,
    buttons = listOf(
        ActionButton.PlayButton("Play"),
        ActionButton.InfoButton
    )
)

/**
 * Lays out one banner; when isTablet is omitted, its default call runs again each time EventBanner
 * is called, so the layout follows whatever that call reports at that moment.
 */
@Composable
fun EventBanner(
    data: EventBannerView.Data,
    onButtonClick: ((button: ActionButton, item: EventBannerView.Data) -> Unit)? = null,
    isTablet: Boolean = com.prinoza.android.tveapps.utils.isTablet()
) {
    val context = LocalContext.current
    // Box draws its children in order, so the background image comes first and sits behind the
    // sponsor badge and the text column; the height is fixed by a dimension resource whatever the
    // content needs.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.hub_banner_height))
            .applyAccessibilityTag(R.id.hub_event_banner, context),
        contentAlignment = Alignment.TopStart
    ) {
        // A null contentDescription marks the image as decorative for accessibility services; Crop
        // scales it to cover the whole box and cuts off what overflows.
        AsyncImage(
            model = imageRequestBuilder(data.backgroundImageUrl),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The top-right badge exists only on tablets, and only when the logo is enabled and its
        // URL is non-empty; phones show the sponsor inside the column instead, so at most one of
        // the two appears.
        if (isTablet && data.displayLogo && data.sponsorLogoUrl.isNotEmpty()) {
            // Because clip comes before background, the translucent fill gets the rounded corners;
            // wrapContentWidth lets the badge grow to the width of its text plus the logo.
            Row(modifier = Modifier
                .wrapContentWidth()
                .padding(top = 32.dp, end = 32.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(5.dp))
                .align(alignment = Alignment.TopEnd)
                .background(colorResource(R.color.black70)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.padding(start = 24.dp),
                    text = stringResource(id = R.string.sponsored_by),
                    style = ComponentsTexStyles.hubSponsoredBy,
                    color = Colors.gray50,
                )
                SponsorLogo(
                    logoUrl = data.sponsorLogoUrl,
                    modifier = Modifier.padding(start = 8.dp, end = 24.dp)
                )
            }
        }


        // On tablets the column is at least the metadata width, inset from the start edge and
        // vertically centred on the left; on phones it fills the banner and stacks its content at
        // the bottom, centred, over the image.
        Column(
            modifier = (if (isTablet)
                Modifier
                    .widthIn(min = dimensionResource(id = R.dimen.hub_banner_metadata_width))
                    .padding(start = dimensionResource(id = R.dimen.hub_banner_padding))
            else Modifier.fillMaxSize())
                .fillMaxHeight(),
            horizontalAlignment = if (isTablet) Alignment.Start else Alignment.CenterHorizontally,
            verticalArrangement = if (isTablet) Arrangement.Center else Arrangement.Bottom
        ) {
            // The title is capped at two lines in both layouts; on tablets its width is pinned to
            // the same metadata width as the column minimum, while phones use a heavier W600 copy
            // of the same style.
            Text(
                text = data.title,
                modifier = if (isTablet)
                    Modifier
                        .width(dimensionResource(id = R.dimen.hub_banner_metadata_width))
                        .padding(bottom = dimensionResource(id = R.dimen.dimen_16))
                        .applyAccessibilityTag(R.id.hub_event_banner_title, context)
                else Modifier
                    .wrapContentSize()
                    .padding(
                        start = dimensionResource(id = R.dimen.dimen_47),
                        end = dimensionResource(id = R.dimen.dimen_47),
                        bottom = dimensionResource(id = R.dimen.dimen_24),
                    )
                    .applyAccessibilityTag(R.id.hub_event_banner_title, context),
                textAlign = if (isTablet) TextAlign.Start else TextAlign.Center,
                maxLines = 2,
                style = if (isTablet) ComponentsTexStyles.bannerTitle else ComponentsTexStyles.bannerTitle.copy(
                    fontWeight = FontWeight.W600
                ),
            )

            // With no handler, the safe call drops the click; otherwise the handler receives both
            // the pressed button and this banner's data, so one handler can serve many banners.
            ActionButtons(
                actionButtons = data.buttons,
                onClick = { onButtonClick?.invoke(it, data) },
                addMarginToFirst = true
            )

            // The phone layout ends either with a spacer and a full-width sponsor strip, when a
            // logo URL exists and displayLogo is true, or with a single bottom spacer.
            if (!isTablet) {
                if (data.sponsorLogoUrl.isNotEmpty() && data.displayLogo) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_24)))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(colorResource(R.color.black25)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier.applyAccessibilityTag(R.id.hub_event_sponsored_by, context),
                            text = stringResource(id = R.string.sponsored_by),
                            style = ComponentsTexStyles.hubSponsoredBy.copy(color = Colors.gray50)
                        )
                        SponsorLogo(
                            logoUrl = data.sponsorLogoUrl,
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .applyAccessibilityTag(R.id.hub_event_sponsored_logo, context),
                        )
                    }
                } else {
                    // Without a sponsor strip, this spacer alone keeps the title and buttons off
                    // the banner's bottom edge.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_32)))
                }
            }
        }
    }
}


/**
 * Phone preview; isTablet is left to its default, so which layout appears depends on what that
 * default call reports in the preview.
 */
@Pixel4Preview
@Composable
private fun PhoneBannerPreview() {
    AppTheme {
        EventBanner(
            data = previewData
        )
    }
}

/**
 * Tablet preview using the same sample data; the layout likewise comes from the default isTablet
 * call.
 */
@PixelCPreview
@Composable
private fun TabletBannerPreview() {
    AppTheme {
        EventBanner(
            data = previewData
        )
    }
}

/** Hosts [EventBanner] in a view hierarchy, such as a row of the hub list. */
class EventBannerView @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
) : androidx.compose.ui.platform.AbstractComposeView(context, attrs) {

    /**
     * Backed by mutableStateOf, so assigning new data recomposes Content; while it is null the
     * view draws nothing.
     */
    var data by androidx.compose.runtime.mutableStateOf<Data?>(null)
    /**
     * Also Compose state, so replacing the handler takes effect on the next composition without
     * resetting data.
     */
    var onButtonClick by androidx.compose.runtime.mutableStateOf<((ActionButton, Data) -> Unit)?>(null)

    @Composable
    override fun Content() {
        // Reads both state fields on every composition, so changing either one triggers a redraw.
        data?.let { EventBanner(data = it, onButtonClick = onButtonClick) }
    }

    /** The banner's texts, images and buttons; [action] and [contentMetaInfo] go to analytics. */
    data class Data(
        val title: String,
        val backgroundImageUrl: String,
        val sponsorLogoUrl: String,
        val action: EventBannerActionType,
        val contentMetaInfo: MetaInfo,
        val buttons: List<ActionButton>,
        val displayLogo: Boolean = true,
    )
}
