package com.prinoza.android.tveapps.utils.extentions

import com.prinoza.android.tveapps.utils.model.Millisecond

/** Runs [block] only when both values are present; null otherwise. */
inline fun <A : Any, B : Any, R> let2(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null

/** The duration in seconds. */
fun Millisecond.toSecond(): Double = value / 1000.0
