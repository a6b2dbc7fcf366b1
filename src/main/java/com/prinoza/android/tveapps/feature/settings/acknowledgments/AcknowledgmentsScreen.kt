/*
 * Shows the acknowledgments settings page. The first overload collects the view model's
 * description with lifecycle awareness and passes the string to a second, stateless overload,
 * which lays out a title above a scrollable body of text. Previews call the stateless overload
 * directly with placeholder text, so no view model is needed. onScreenSize picks between the two
 * supplied lambdas for padding and alignment.
 */
package com.prinoza.android.tveapps.feature.settings.acknowledgments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.utils.onScreenSize
import org.koin.androidx.compose.koinViewModel

@Composable
fun AcknowledgmentsScreen(
    modifier: Modifier = Modifier,
    model: AcknowledgmentsViewModel = koinViewModel()
) {
    // The flow is collected only while the lifecycle is at least STARTED, and each new description
    // recomposes the screen.
    val uiState by model.description.collectAsStateWithLifecycle()

    AcknowledgmentsScreen(
        description = uiState,
        modifier = modifier
    )
}

@Composable
fun AcknowledgmentsScreen(
    description: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Fill size and top padding come first, and the caller's modifier is chained after them with
    // then, so the caller's modifier is applied inside that padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(id = R.dimen.settings_title_top_space))
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(30.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title uses the accessibility tag R.id.acknowledgments_title, resolved with the
        // current context.
        Text(
            text = stringResource(R.string.settings_title_acknowledgments),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = onScreenSize({ 0.dp }, { 20.dp }))
                .applyAccessibilityTag(R.id.acknowledgments_title, context),
            color = Color.White,
            style = TextStyles.semiBold24_120,
            textAlign = onScreenSize({ TextAlign.Center }, { TextAlign.Start }),
        )
        // weight(1f) gives the body only the height left after the title and the 30dp gap. That
        // bounded height lets verticalScroll scroll long text instead of growing the column.
        // rememberScrollState keeps the scroll position across recompositions.
        Text(
            text = description,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = onScreenSize({ 10.dp }, { 20.dp }))
                .verticalScroll(rememberScrollState())
                .applyAccessibilityTag(R.id.acknowledgments_desc, context),
            color = Color.White,
            style = TextStyles.regular16_140,
        )
    }
}

@Pixel4Preview
@Composable
private fun AcknowledgmentsScreenPreview() {
    AppTheme {
        // Four placeholder words exercise the short-text layout.
        AcknowledgmentsScreen(
            description = LoremIpsum(4).values.joinToString(" "),
        )
    }
}

@Pixel4Preview
@Composable
private fun AcknowledgmentsScreenLongDescriptionPreview() {
    AppTheme {
        // Three hundred words overflow the body, so this preview shows the scrolling case.
        AcknowledgmentsScreen(
            description = LoremIpsum(300).values.joinToString(" "),
        )
    }
}

@PixelCPreview
@Composable
private fun TabletAcknowledgmentsScreenLongDescriptionPreview() {
    AppTheme {
        // Uses the same long text under the PixelCPreview configuration.
        AcknowledgmentsScreen(
            description = LoremIpsum(300).values.joinToString(" "),
        )
    }
}
