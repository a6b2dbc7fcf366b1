/*
 * Adapts a downstream Throwable collector so it can receive nullable single-use error events from
 * ErrorEventFlow.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.core.common.SingleEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventCollector(private val downstream: FlowCollector<Throwable>) : FlowCollector<SingleEvent<Throwable>?> {
    override suspend fun emit(value: SingleEvent<Throwable>?) {
        // A null event, or an event whose getContentIfNotHandled returns null, emits nothing.
        value?.getContentIfNotHandled()?.let { error -> downstream.emit(error) }
    }
}
