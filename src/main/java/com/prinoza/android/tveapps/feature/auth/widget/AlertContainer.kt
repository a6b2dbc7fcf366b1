/*
 * Builds the inline alert banners of the auth screens. AlertContainer draws a light rounded row
 * with the caller's content followed by a close mark, and AlertLinkText lays out a message with a
 * trailing underlined link. SignUpAlertText is AlertLinkText with the unknown-address strings, so
 * callers pass only the sign-up callback.
 */
package com.prinoza.android.tveapps.feature.auth.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.common.ui.Colors
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles

/** An inline alert banner: its [content], then a close mark that calls [onCloseClick]. */
@Composable
fun AlertContainer(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The background is applied before the padding, so the padded edges are filled too; the
    // smaller end padding sits next to the close mark's own 8dp padding.
    Row(
        modifier
            .fillMaxWidth()
            .background(Colors.gray50, RoundedCornerShape(2.dp))
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Content goes first, so the close mark comes at the row's end; callers give content
        // weight(1f) to push the mark there.
        content()
        // Read here because stringResource is composable and the semantics block is not.
        val close = stringResource(R.string.alert_close)
        // Padding comes after clickable in the chain, so the 8dp around the mark is part of the
        // tap area and the ripple.
        Text(
            text = "\u2715",
            modifier = Modifier
                .clickable(onClick = onCloseClick)
                .semantics { contentDescription = close }
                .padding(8.dp),
            color = Colors.gray800,
            style = TextStyles.semiBold16_100
        )
    }
}

/** The alert text of an unknown address, ending in a link that calls [onSignUpClick]. */
@Composable
fun SignUpAlertText(modifier: Modifier = Modifier, onSignUpClick: () -> Unit) {
    AlertLinkText(stringResource(R.string.email_not_in_system_alert), stringResource(R.string.sign_up_link), modifier, onSignUpClick)
}

/** An alert [message] followed by an underlined [link] that calls [onLinkClick]. */
@Composable
fun AlertLinkText(message: String, link: String, modifier: Modifier = Modifier, onLinkClick: () -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // With fill = false, a short message takes only its own width and the link follows right
        // after it; a long message wraps instead of pushing the link out.
        Text(message, Modifier.weight(1f, fill = false), color = Colors.gray800, style = TextStyles.regular14_100)
        Text(
            link,
            Modifier
                .padding(start = 4.dp)
                .clickable(onClick = onLinkClick),
            color = Colors.gray900,
            style = TextStyles.semiBold14_100,
            textDecoration = TextDecoration.Underline
        )
    }
}
