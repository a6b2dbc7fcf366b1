/*
 * Adapts a downstream Unit collector so it can receive nullable single-use signal events from
 * UnitEventFlow.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.core.common.SingleEvent

import kotlinx.coroutines.flow.FlowCollector

internal class UnitEventCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<SingleEvent<Unit>?> {
    override suspend fun emit(value: SingleEvent<Unit>?) {
        // A null event, or an event whose getContentIfNotHandled returns null, emits nothing.
        value?.getContentIfNotHandled()?.let { unit -> downstream.emit(unit) }
    }
}
