/*
 * Provides two flat buttons with 2dp corners and a default semi-bold 16 style: BorderedButton
 * outlines in one colour, and BorderlessButton draws plain text.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles

/** Outlined button: a 1dp border in [borderColor] and text in the same colour. */
@Composable
fun BorderedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.semiBold16_100,
    borderColor: Color = Colors.white,
) {
    // contentColor is set to borderColor as well, so the button's content colour matches its
    // border.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(1.dp, borderColor),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = borderColor)
    ) {
        // copy forces the text colour to borderColor, whatever colour textStyle carries.
        Text(text = text, style = textStyle.copy(color = borderColor))
    }
}

/** Text-only button. */
@Composable
fun BorderlessButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.semiBold16_100,
) {
    TextButton(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(2.dp)) {
        // Without a colour in textStyle, the text takes the TextButton's content colour from the
        // theme.
        Text(text = text, style = textStyle)
    }
}
