/*
 * Declares a use case that stores only an IterableRepository passed in at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.iterable

import com.prinoza.android.tveapps.core.data.repository.iterable.IterableRepository

class SetSendDateToIterableUseCase(
    private val iterableRepository: IterableRepository,
)
