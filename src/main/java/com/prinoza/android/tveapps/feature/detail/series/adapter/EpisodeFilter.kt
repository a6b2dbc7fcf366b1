/*
 * Draws a two-segment toggle that shows the total and unlocked episode counts from a
 * FilterDelegationAdapter.Filter. Tapping the segment that is not selected calls onClick with true
 * for all or false for unlocked. Tapping the selected segment does nothing. The toggle keeps no
 * selection state itself, so the caller must pass back an updated Filter, as the preview does.
 * FilterButton draws each segment, and its colours and accessibility value follow the selected
 * flag.
 */
package com.prinoza.android.tveapps.feature.detail.series.adapter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.styles.DetailScreenTextStyles

/**
 * The Row is fixed at 300dp with a gray50 background, and both buttons have equal weight, so each
 * segment gets 150dp. The 1dp padding lets the gray50 row show as a thin border around the
 * inactive segment.
 */
@Composable
fun EpisodeFilter(filter: FilterDelegationAdapter.Filter, onClick: (allSelected: Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .width(300.dp)
            .background(color = Colors.gray50),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The guard means a tap on the already selected "all" segment does not fire onClick(true)
        // again.
        FilterButton(
            text = stringResource(R.string.episodes_data_label_total, filter.all),
            selected = filter.isAllSelected,
            id = R.id.all_filter,
            onClick = {
                if (!filter.isAllSelected) {
                    onClick.invoke(true)
                }
            },
            modifier = Modifier
                .padding(1.dp)
                .weight(1f)
        )
        // Selection here is the inverse of isAllSelected, so exactly one segment appears selected
        // at any time.
        FilterButton(
            text = stringResource(R.string.episodes_data_label_unlocked, filter.unlocked),
            selected = !filter.isAllSelected,
            id = R.id.unlocked_filter,
            onClick = {
                if (filter.isAllSelected) {
                    onClick.invoke(false)
                }
            },
            modifier = Modifier
                .padding(1.dp)
                .weight(1f)
        )
    }
}

@Composable
private fun FilterButton(text: String, selected: Boolean, id: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The context is read during composition because applyAccessibilityTag needs it together with
    // the view id.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .clickable { onClick.invoke() }
            .height(50.dp)
            .background(
                if (selected) Colors.gray50 else DetailScreenTextStyles.filterButtonInactive,
                RoundedCornerShape(4.dp)
            )
            .applyAccessibilityTag(
                viewId = id,
                value = if (selected) "selected" else "unselected",
                context = context
            )
    ) {
        // Black text sits on the gray50 selected background, while gray50 text marks the inactive
        // segment.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = if (selected) Color.Black else Colors.gray50,
            style = DetailScreenTextStyles.episodeFilter
        )
    }
}

@Pixel4Preview
@Composable
private fun EpisodeFilterPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
    ) {
        // remember keeps the Filter across recompositions, so each toggle in the preview persists.
        val filterState = remember {
            mutableStateOf(FilterDelegationAdapter.Filter(100, 19, true))
        }

        AppTheme {
            // For example, tapping the unlocked segment calls onClick(false), which stores a copy
            // with isAllSelected false and recomposes the toggle with that segment selected.
            EpisodeFilter(
                filterState.value,
                onClick = {
                    filterState.value = filterState.value.copy(isAllSelected = it)
                },
                modifier = Modifier.align(alignment = Alignment.Center)
            )
        }
    }
}
