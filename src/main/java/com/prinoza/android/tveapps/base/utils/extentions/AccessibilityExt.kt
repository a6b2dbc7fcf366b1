package com.prinoza.android.tveapps.base.utils.extentions

import android.content.Context
import androidx.annotation.IdRes
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Tags the element for UI automation with the full name of the view id (e.g.
 * "com.prinoza.android.tveapps:id/tv_title"), exposed as its resource id. A [value] becomes the
 * element's spoken description; [block] adds further semantics.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.applyAccessibilityTag(
    @IdRes viewId: Int,
    context: Context,
    value: String? = null,
    block: SemanticsPropertyReceiver.() -> Unit = {}
): Modifier = semantics {
    testTagsAsResourceId = true
    testTag = context.resources.getResourceName(viewId)
    value?.let { contentDescription = it }
    block()
}

/** Tags the element for UI automation with [tag], exposed as its resource id. */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.applyAccessibilityTag(tag: String): Modifier = semantics {
    testTagsAsResourceId = true
    testTag = tag
}

/** As [applyAccessibilityTag] with a tag; the context is not needed for a plain tag. */
fun Modifier.applyAccessibilityTag(tag: String, @Suppress("UNUSED_PARAMETER") context: Context): Modifier =
    applyAccessibilityTag(tag)
