/*
 * Declares IsPlaylistIsMyListUseCase, which keeps the singleton ResProvider as a private property.
 */
package com.prinoza.android.tveapps.core.domain.usecase.video

import com.prinoza.android.tveapps.provider.ResProvider

class IsPlaylistIsMyListUseCase(
    private val resProvider: ResProvider,
)
