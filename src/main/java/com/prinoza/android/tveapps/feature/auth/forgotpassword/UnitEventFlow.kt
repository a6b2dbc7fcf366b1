/*
 * Turns a flow of nullable single-use Unit events into a plain Unit flow by wrapping each
 * collector in UnitEventCollector.
 */
package com.prinoza.android.tveapps.feature.auth.forgotpassword

import com.prinoza.android.tveapps.core.common.SingleEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnitEventFlow(private val source: Flow<SingleEvent<Unit>?>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UnitEventCollector(collector))
    }
}
