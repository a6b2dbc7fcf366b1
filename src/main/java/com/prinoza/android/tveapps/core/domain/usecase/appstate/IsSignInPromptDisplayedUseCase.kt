/*
 * Holds only the app state repository, given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.appstate

import com.prinoza.android.tveapps.core.data.repository.appstate.AppStateRepository

class IsSignInPromptDisplayedUseCase(
    private val appStateRepository: AppStateRepository,
)
