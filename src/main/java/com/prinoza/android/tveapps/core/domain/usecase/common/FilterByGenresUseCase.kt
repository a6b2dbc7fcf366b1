/*
 * Declares a use case that holds only a ResProvider given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.common

import com.prinoza.android.tveapps.provider.ResProvider

class FilterByGenresUseCase(
    private val resProvider: ResProvider,
)
