/*
 * Turns a flow of nullable single-use error events into a plain Throwable flow by wrapping each
 * collector in ErrorEventCollector.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.core.common.SingleEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventFlow(private val source: Flow<SingleEvent<Throwable>?>) : Flow<Throwable> {
    override suspend fun collect(collector: FlowCollector<Throwable>) {
        source.collect(ErrorEventCollector(collector))
    }
}
