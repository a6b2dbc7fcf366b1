/*
 * Declares GetSeriesIDBySlugUseCase, which keeps one ShowRepository as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.show

import com.prinoza.android.tveapps.core.data.repository.show.ShowRepository

class GetSeriesIDBySlugUseCase(
    private val showRepository: ShowRepository,
)
