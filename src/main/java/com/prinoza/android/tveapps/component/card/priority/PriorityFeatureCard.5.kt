package com.prinoza.android.tveapps.component.card.priority

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.base.utils.extentions.applyAccessibilityTag
import com.prinoza.android.tveapps.core.domain.model.getFloat
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.styles.ComponentsTexStyles

@Composable
private fun CommonContentProgress(
    data: PriorityFeatureCard.Data,
    context: Context
) {
    // No bar and no top padding are drawn unless hasProgress is set.
    if (data.progress.hasProgress) {
        LinearProgressIndicator(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // testTagsAsResourceId lets UI test tools see the testTag as a view resource
                    // id.
                    testTagsAsResourceId = true
                    // The tag is the full resource name of lpi_watch_progress, including package
                    // and type.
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

@Composable
private fun CommonContentLabel(
    data: PriorityFeatureCard.Data
) {
    val context = LocalContext.current
    // A null or empty label draws nothing, including its bottom padding.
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

@Composable
private fun CommonContentCallToAction(
    data: PriorityFeatureCard.Data
) {
    val context = LocalContext.current
    // The call to action has no empty check, so it always takes its bottom padding.
    Text(
        text = data.cta,
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.priority_feature_card__title_margin_bottom))
            .applyAccessibilityTag(R.id.hero_cta, context),
        style = ComponentsTexStyles.featureCTA
    )
}

@Composable
private fun CommonContentInfo(
    isStartAligned: Boolean,
    data: PriorityFeatureCard.Data
) {
    val context = LocalContext.current
    // A non-empty slot3 replaces the whole slot1/slot2 row, and only this branch follows
    // isStartAligned; the row is always start-aligned with a larger bottom padding.
    if (!data.slot3.isNullOrEmpty())
        Text(
            text = data.slot3,
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.dimen_24))
                .applyAccessibilityTag(R.id.hero_description, context),
            style = ComponentsTexStyles.featureSlot3,
            textAlign = if (isStartAligned) TextAlign.Start else TextAlign.Center,
        ) else {
        Row(
            modifier = Modifier.padding(bottom = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // An empty slot1 adds no Text, and slot2 then sits first in the row.
            data.slot1.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it,
                    style = ComponentsTexStyles.featureSlot1
                )
            }
            // slot2 is skipped only when null, so an empty string still adds a Text to the row.
            data.slot2?.let {
                Text(
                    text = it,
                    style = ComponentsTexStyles.featureSlot2
                )
            }
        }
    }
}
