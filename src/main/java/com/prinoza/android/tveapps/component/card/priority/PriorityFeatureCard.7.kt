package com.prinoza.android.tveapps.component.card.priority

import androidx.compose.runtime.Composable
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme

/**
 * Private because nothing in this file calls these; only the preview annotations expose them.
 * Functions named Phone use Pixel4Preview and those named Tablet use PixelCPreview, so keep that
 * pairing when adding a preview.
 */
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
