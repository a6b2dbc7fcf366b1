package com.prinoza.android.tveapps.component.button

import androidx.compose.ui.graphics.Color
import com.prinoza.android.tveapps.component.button.downloads.DownloadView
import com.prinoza.android.tveapps.feature.common.ui.Colors

/** An action offered on a card or banner; each kind draws its own round button. */
sealed interface ActionButton {
    data object AddButton : ActionButton
    data class DownloadButton(val state: DownloadView.State) : ActionButton
    data object InfoButton : ActionButton
    /** Play, labelled "[text1] | [text2]" with [text2] in [text2Color] when it is set. */
    data class PlayButton(
        val text1: String,
        val text2: String? = null,
        val text2Color: Color = Colors.gray200,
    ) : ActionButton
    data object RemoveButton : ActionButton
    data class ReplayButton(val text: String) : ActionButton
    data object SignIn : ActionButton
    data object EmailButton : ActionButton
    data object CollectionButton : ActionButton
    data object Profile : ActionButton
    data object HubButton : ActionButton
}
