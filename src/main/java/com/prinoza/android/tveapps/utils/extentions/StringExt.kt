package com.prinoza.android.tveapps.utils.extentions

import android.util.Patterns

/** True for a web address (http/https or a bare host), as image and logo urls are. */
fun String.isUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/** The string itself, or null when it is empty. */
fun String.takeIfNotEmpty(): String? = takeIf { it.isNotEmpty() }
