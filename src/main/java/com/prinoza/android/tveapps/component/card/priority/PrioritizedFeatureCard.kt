/*
 * Fades in a priority feature card and slides it in from the right, staggered by its list
 * position, and builds its two content layouts. PrioritizedFeatureCard owns the animation state:
 * an alpha and a horizontal offset measured as a fraction of screen width. It passes that state to
 * FeatureCard through graphicsLayer blocks and an alpha lambda, so animation frames only update
 * layers. FeaturedContent picks the fullscreen or details layout, and
 * DetailsPriorityFeatureContent stacks the text, action buttons, progress and an optional sponsor
 * logo. In preview mode both states start at their final values and no animation runs.
 */
package com.prinoza.android.tveapps.component.card.priority

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.base.utils.extentions.isPortrait
import com.prinoza.android.tveapps.component.button.ActionButton
import com.prinoza.android.tveapps.utils.extensions.supportsSponsorship

@Composable
fun PrioritizedFeatureCard(
    index: Int,
    data: PriorityFeatureCard.Data,
    showNumberBadge: Boolean,
    onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)?
) {
    val context = LocalContext.current
    val isPreviewMode = isPreviewMode()
    // Outside preview the card starts invisible and one screen width to the right. The effect
    // below returns early in preview, so there the states must start at their end values.
    val alpha = remember {
        mutableFloatStateOf(if (isPreviewMode) 1f else 0f)
    }
    val offsetX = remember {
        mutableFloatStateOf(if (isPreviewMode) 0f else 1f)
    }
    // Keyed on data, so new data restarts both animations from fresh Animatables at 0 and 1.
    LaunchedEffect(key1 = data) {
        if (isPreviewMode) {
            return@LaunchedEffect
        }
        val alphaAnimatable = Animatable(0f)
        val offsetAnimatable = Animatable(1f)
        // Each position adds 50 ms of start delay, so index 0 starts at once and index 4 waits 200
        // ms.
        val delay: Long = 50 * index.toLong()
        val animationSpec = tween<Float>(delayMillis = delay.toInt())
        // animateTo suspends until it finishes, so the slide begins only after the fade ends, and
        // then waits its own delay again. For index 2 with tween's default 300 ms, the fade runs
        // from 100 to 400 ms and the slide from 500 to 800 ms.
        alphaAnimatable.animateTo(1f, animationSpec) {
            alpha.floatValue = alphaAnimatable.value
        }
        offsetAnimatable.animateTo(0f, animationSpec) {
            offsetX.floatValue = offsetAnimatable.value
        }
    }
    // Passed as a lambda so the focused content reads alpha when it draws, not when it recomposes.
    val transform = {
        alpha.floatValue
    }

    FeatureCard(modifier = Modifier
        .graphicsLayer {
            // Reading the state inside the layer block so only the layer updates while animating.
            this.alpha = alpha.floatValue
            // The offset scales the screen width: on a 1080-pixel-wide display, an offset of 0.5
            // shifts the card 540 px right.
            translationX = context.resources.displayMetrics.widthPixels * offsetX.floatValue
        },
        images = data.alternates,
        focusedContent = {
            FeaturedContent(
                isFullScreen = true,
                alignStart = true,
                alpha = transform,
                data = data,
                showNumberBadge = false,
                onButtonClick = onButtonClick,
                modifier = Modifier.graphicsLayer {
                    this.alpha = alpha.value
                    // The negated offset moves the focused content in the opposite direction from
                    // the card's own translation.
                    translationX =
                        context.resources.displayMetrics.widthPixels * -offsetX.value
                }
            )
        }
    ) {
        // The unfocused details layout stays fully opaque and honours showNumberBadge, while the
        // focused variant always hides the badge.
        FeaturedContent(
            alignStart = false,
            alpha = { 1f },
            isFullScreen = false,
            data = data,
            showNumberBadge = showNumberBadge,
            onButtonClick = onButtonClick
        )
    }
}

@Composable
private fun FeaturedContent(
    isFullScreen: Boolean,
    alignStart: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    showNumberBadge: Boolean,
    onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)?,
    modifier: Modifier = Modifier,
){
    // Only the fullscreen branch uses the caller's modifier, adding fillMaxSize. The details
    // branch builds its own 320 dp tall modifier with 40 dp start padding.
    if (isFullScreen) {
        FullscreenPriorityFeatureContent(
            alignStart = alignStart,
            alpha = alpha,
            data = data,
            onButtonClick = onButtonClick,
            modifier = modifier.fillMaxSize()
        )
    } else {
        DetailsPriorityFeatureContent(
            alignStart = alignStart,
            alpha = alpha,
            data = data,
            onButtonClick = onButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp)
                .padding(start = 40.dp)
        )
    }
}

@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun DetailsPriorityFeatureContent(
    alignStart: Boolean,
    alpha: () -> Float,
    data: PriorityFeatureCard.Data,
    onButtonClick: ((ActionButton, PriorityFeatureCard.Data) -> Unit)?,
    modifier: Modifier = Modifier,
) {

    val context = LocalContext.current

    // Alpha is read inside the layer block, so the fade redraws without recomposing. The caller's
    // modifier is chained after the width and the layer.
    Column(
        modifier =
          Modifier
              .fillMaxWidth()
              .graphicsLayer { this.alpha = alpha() }
              .then(modifier),
        horizontalAlignment = if (alignStart) Alignment.Start else Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        CommonContentCallToAction(data = data)
        CommonContentLabel(data = data)
        CommonContentTitle(alignStart = alignStart, data = data)
        CommonContentInfo(alignStart = alignStart, data = data)
        // The logo needs sponsorship support and a non-empty image; a null sponsor or a null image
        // counts as no logo.
        val hasSponsorLogo = data.metaInfo.supportsSponsorship() && !data.metaInfo.sponsor?.img.isNullOrEmpty()
        Box(
          Modifier.fillMaxWidth().wrapContentHeight(),
          contentAlignment = if (alignStart) Alignment.BottomStart else Alignment.Center
        ){
            Column(
                horizontalAlignment = if (alignStart) Alignment.Start else Alignment.CenterHorizontally
            ){
                // A tap forwards the button together with this card's data. With a null callback,
                // taps do nothing.
                ActionButtons(
                  actionButtons = data.buttons,
                  onClick = {
                      onButtonClick?.invoke(it, data)
                  },
                  isScaled = false
                )
                CommonContentProgress(data = data, context = context)
                // Start-aligned cards in portrait show the sponsor logo at the bottom end of the box instead
                if (hasSponsorLogo && !(alignStart && LocalConfiguration.current.isPortrait))
                    detailsSponsorLogo(
                        alignStart = alignStart,
                        data = data,
                        modifier = if (alignStart) Modifier.wrapContentWidth().padding(top = 16.dp) else Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 16.dp)
                    )
            }
            // Given hasSponsorLogo, this condition is the exact opposite of the inner one, so at
            // most one sponsor logo is drawn. Here it is pinned to the box's bottom end.
            if (hasSponsorLogo && alignStart && LocalConfiguration.current.isPortrait)
                detailsSponsorLogo(
                    alignStart = true,
                    data = data,
                    modifier = Modifier.wrapContentWidth().padding(top = 16.dp).align(Alignment.BottomEnd),
                )
        }


    }
}
