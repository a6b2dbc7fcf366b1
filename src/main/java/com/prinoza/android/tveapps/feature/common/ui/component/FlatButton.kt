/*
 * Renders a Material 3 button whose fill comes from a background modifier: a brand horizontal
 * gradient when enabled and a flat gray when disabled, both clipped to a 2dp rounded shape. All
 * four button colors are transparent, so the gradient is not covered. The label's color is set
 * directly on its text style and switches between two caller-overridable colors by the enabled
 * flag. Three previews render the enabled, disabled and padded-disabled states on portrait and
 * landscape device specs.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.brandHorizontalGradient
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles

@Composable
fun FlatButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyles.semiBold18_120,
    enableTextColor: Color = colorResource(R.color.on_primary),
    disableTextColor: Color = Colors.lightGray
) {
    // One shape is shared by the background and the Button, so the painted fill and the button's
    // own clip and ripple bounds have the same corners.
    val shape = RoundedCornerShape(2.dp)
    // Transparent content colors do not hide the label, because the Text below gets an explicit
    // color in its style, which wins over the inherited content color.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = Color.Transparent
    )
    // The button itself stays transparent; the background is drawn by the modifier
    val backgroundModifier = if (enabled) {
        // The background is chained after the caller's modifier, so caller padding is applied
        // first and stays outside the fill. In the padded preview, 30dp of horizontal padding
        // leaves a 30dp unfilled margin on each side.
        modifier.background(brandHorizontalGradient, shape)
    } else {
        modifier.background(Colors.gray25, shape)
    }

    Button(
        onClick = onClick,
        modifier = backgroundModifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors
    ) {
        // A disabled button uses disableTextColor, which defaults to light gray, on top of the
        // gray25 fill.
        Text(
            text = text,
            style = textStyle.copy(
                color = if (enabled) enableTextColor else disableTextColor
            )
        )
    }
}

@Preview(
    device = "spec:width=1080px,height=1920px,dpi=440",
    name = "phone",
    showBackground = true,
    backgroundColor = 0x000000
)
@Preview(
    device = "spec:width=1920px,height=1080px,dpi=440",
    name = "landscape",
    showBackground = true,
    backgroundColor = 0x000000
)
@Composable
private fun FlatButtonPreviewEnable() {
    AppTheme {
        FlatButton(text = "Continue", onClick = {})
    }
}

@Preview(
    device = "spec:width=1080px,height=1920px,dpi=440",
    name = "phone",
    showBackground = true,
    backgroundColor = 0x000000
)
@Preview(
    device = "spec:width=1920px,height=1080px,dpi=440",
    name = "landscape",
    showBackground = true,
    backgroundColor = 0x000000
)
@Composable
private fun FlatButtonPreviewDisable() {
    AppTheme {
        FlatButton(text = "Continue", enabled = false, onClick = {})
    }
}

@Preview(
    device = "spec:width=1080px,height=1920px,dpi=440",
    name = "phone",
    showBackground = true,
    backgroundColor = 0x000000
)
@Preview(
    device = "spec:width=1920px,height=1080px,dpi=440",
    name = "landscape",
    showBackground = true,
    backgroundColor = 0x000000
)
@Composable
private fun FlatButtonWithPaddings() {
    AppTheme {
        // Disabled with horizontal padding, to show that the gray fill starts inside the padding
        // rather than under it.
        FlatButton(
            text = "Reset Password",
            enabled = false,
            modifier = Modifier.padding(horizontal = 30.dp),
            onClick = {})
    }
}
