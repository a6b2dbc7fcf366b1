/*
 * Draws the download control for a DownloadView.State inside a box sized by the caller. Fixed
 * states get an outlined ring with an icon, Pending gets an endless spinner, and progress states
 * get a ring that fills with their percent. Every part fills the box, so the caller's modifier
 * sets the size.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.component.button.downloads.DownloadView
import com.prinoza.android.tveapps.feature.common.ui.Colors

/**
 * The download control: an arrow to start, a spinning ring while pending, a filling ring while
 * loading (with a resume arrow when paused), a check when done and a red warning on error.
 */
@Composable
fun DownloadProgress(
    state: DownloadView.State,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when (state) {
            DownloadView.State.Initial -> Ring(Icons.Filled.KeyboardArrowDown, Colors.white)
            // Without a progress value, this indicator spins endlessly.
            DownloadView.State.Pending -> CircularProgressIndicator(Modifier.fillMaxSize(), Colors.white, 2.dp)
            is DownloadView.ProgressState -> {
                // percent is read as 0 to 100 and scaled to 0 to 1, so 45 fills 0.45 of the ring
                // over the gray700 track.
                CircularProgressIndicator(
                    progress = { state.percent / 100f },
                    modifier = Modifier.fillMaxSize(),
                    color = Colors.white,
                    strokeWidth = 2.dp,
                    trackColor = Colors.gray700,
                )
                // The play icon is drawn over the ring only when the progress state is also
                // Paused.
                if (state is DownloadView.State.Paused) Icon(Icons.Filled.PlayArrow, null, tint = Colors.white)
            }
            DownloadView.State.Completed -> Ring(Icons.Filled.Check, Colors.white)
            DownloadView.State.Error -> Ring(Icons.Filled.Warning, Color.Red)
        }
    }
}

/**
 * A 1dp circle in color around a centred icon of the same colour; the icon has no content
 * description.
 */
@Composable
private fun Ring(icon: ImageVector, color: Color) {
    Box(Modifier.fillMaxSize().border(1.dp, color, CircleShape), contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription = null, tint = color)
    }
}
