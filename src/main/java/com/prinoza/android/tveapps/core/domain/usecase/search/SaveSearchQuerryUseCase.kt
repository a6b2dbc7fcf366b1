/*
 * Declares SaveSearchQuerryUseCase, which keeps the shared-preferences query repository as a
 * private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.search

class SaveSearchQuerryUseCase(
    private val listSearchQuerrySharedPrefRepository: ListSearchQuerrySharedPrefRepository,
)
