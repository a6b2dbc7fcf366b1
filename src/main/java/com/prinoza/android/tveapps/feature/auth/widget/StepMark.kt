/*
 * Draws a fixed 40 by 4 dp bar in R.color.primary; size and colour are chained after the caller's
 * modifier, so caller padding lies outside the bar.
 */
package com.prinoza.android.tveapps.feature.auth.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R

/** The short brand-coloured bar under an auth screen's title. */
@Composable
fun StepMark(modifier: Modifier = Modifier) {
    Box(modifier.size(width = 40.dp, height = 4.dp).background(colorResource(R.color.primary)))
}
