package com.prinoza.android.tveapps.core.domain.model

/** The outcome of a use case: its data, or the error that stopped it. */
sealed class DataResult<out T> {
    data class Success<out T>(val data: T) : DataResult<T>()
    data class Fail(val throwable: Throwable) : DataResult<Nothing>()
}

/** The data of a [DataResult.Success], else null. */
fun <T> DataResult<T>.getSafeData(): T? = (this as? DataResult.Success)?.data
