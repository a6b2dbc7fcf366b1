/*
 * Builds an Entitlements value from the two flags and passes it to the holder. Omitting the second
 * flag stores false, so update(true) gives Entitlements(true, false).
 */
package com.prinoza.android.tveapps.core.domain.usecase.entitlements

import com.prinoza.android.tveapps.core.domain.usecase.auth.EntitlementsStateHolder

/** The one writer of the shared [EntitlementsStateHolder]. */
class EntitlementsUpdater(private val entitlementsStateHolder: EntitlementsStateHolder) {
    fun update(isEntitled: Boolean, isPlayStoreSubscription: Boolean = false) =
        entitlementsStateHolder.update(EntitlementsStateHolder.Entitlements(isEntitled, isPlayStoreSubscription))
}
