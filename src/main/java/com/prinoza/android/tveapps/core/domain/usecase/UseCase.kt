package com.prinoza.android.tveapps.core.domain.usecase

import com.prinoza.android.tveapps.core.domain.model.DataResult

/**
 * Base of the use cases: [run] does the work, and invoking the use case wraps its outcome in a
 * [DataResult], so a thrown error reaches the caller as [DataResult.Fail].
 */
abstract class UseCase<in P, out R> {

    abstract suspend fun run(params: P): R

    open suspend operator fun invoke(params: P): DataResult<R> =
        try {
            DataResult.Success(run(params))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            DataResult.Fail(e)
        }
}
