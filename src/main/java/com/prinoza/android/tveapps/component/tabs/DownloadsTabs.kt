/*
 * Draws a two-segment tab bar for downloads, with a gradient highlight that slides under the
 * selected segment. DownloadsTabs measures the available width, offsets the highlight by zero or
 * half that width, and lays two equally weighted Tab cells over it. Each Tab picks its label,
 * style and color from the selected flag and count, and reports taps through onTabSelected. The
 * selected tab is owned by the caller, so the bar only reflects the value passed in until the
 * caller changes it.
 */
package com.prinoza.android.tveapps.component.tabs

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.brandHorizontalGradient
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.feature.downloads.tabs.DownloadTab

/**
 * Stateless: tapping a tab only calls onTabSelected, and the highlight moves only when the caller
 * passes a new selectedTab.
 */
@Composable
fun DownloadsTabs(
    selectedTab: DownloadTab,
    count: Int,
    onTabSelected: (DownloadTab) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(2.dp)
    // BoxWithConstraints exposes maxWidth, the content width left after the 2dp padding, which
    // sizes and positions the highlight.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.top_tabs_height))
            .background(Colors.gray900)
            .padding(2.dp)
    ) {
        // The target is 0dp for READY_TO_WATCH and half the width otherwise; with a 300dp
        // maxWidth, selecting DOWNLOADING animates the offset from 0dp to 150dp.
        val offsetX by animateDpAsState(
            if (selectedTab == DownloadTab.READY_TO_WATCH) 0.dp else maxWidth / 2
        )
        // Highlight that slides under the selected tab
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetX.roundToPx(), 0) }
                .clip(shape)
                .width(maxWidth / 2)
                .fillMaxHeight()
                .background(brandHorizontalGradient)
        )
        // Declared after the highlight Box so the labels draw on top of it; each tab's weight of 1
        // gives it half the row, matching the highlight's width.
        Row(
            modifier = Modifier
                .clip(shape)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Tab(
                DownloadTab.READY_TO_WATCH,
                selectedTab == DownloadTab.READY_TO_WATCH,
                count,
                onTabSelected,
                Modifier
                    .weight(1F)
                    .applyAccessibilityTag(R.id.tab_ready_for_watch, context) {
                        // Sets the selected semantics property so accessibility services report
                        // which tab is current alongside the tag.
                        selected = selectedTab == DownloadTab.READY_TO_WATCH
                    }
            )
            Tab(
                DownloadTab.DOWNLOADING,
                selectedTab == DownloadTab.DOWNLOADING,
                count,
                onTabSelected,
                Modifier
                    .weight(1F)
                    .applyAccessibilityTag(R.id.tab_downloading, context) {
                        selected = selectedTab == DownloadTab.DOWNLOADING
                    }
            )
        }
    }
}

/**
 * Builds one tappable cell; count drives both whether it can be tapped and which label the
 * DOWNLOADING tab shows.
 */
@Composable
private fun Tab(
    tab: DownloadTab,
    selected: Boolean,
    count: Int,
    onTabSelected: (DownloadTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Downloading tab is disabled while count is 0; READY_TO_WATCH can always be selected.
    val active = count > 0 || tab == DownloadTab.READY_TO_WATCH
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(enabled = active) { onTabSelected(tab) },
        contentAlignment = Alignment.Center
    ) {
        // Used as an expression, this when must cover every DownloadTab value to compile.
        val text = when (tab) {
            DownloadTab.READY_TO_WATCH -> stringResource(R.string.downloads_ready_to_watch_tab_text)
            DownloadTab.DOWNLOADING -> if (count > 0) {
                // count is passed as the format argument, so a count of 3 fills the active-text
                // placeholder with 3.
                stringResource(R.string.downloads_download_tab_active_text, count)
            } else {
                stringResource(R.string.downloads_download_tab_empty_text)
            }
        }
        // Selection changes only weight and color; both styles share the same size, so the label
        // does not shift when switching.
        val textStyle = if (selected) TextStyles.semiBold16_100 else TextStyles.regular16_100
        Text(
            text = text,
            color = if (selected) {
                colorResource(R.color.on_primary)
            } else {
                Colors.gray400
            },
            style = textStyle
        )
    }
}

@Preview
@Composable
private fun TabPreview() {
    // Local state stands in for the caller's, and count = 1 keeps the Downloading tab enabled so
    // both tabs can be tried in the preview.
    val selectedTab = remember {
        mutableStateOf(DownloadTab.READY_TO_WATCH)
    }
    AppTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            DownloadsTabs(
                selectedTab = selectedTab.value,
                count = 1,
                onTabSelected = { selectedTab.value = it },
                modifier = Modifier
                    .padding(16.dp)
            )
        }
    }
}
