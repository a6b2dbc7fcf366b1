/*
 * Holds the app state repository and a build provider, both given at construction.
 */
package com.prinoza.android.tveapps.core.domain.usecase.appstate

import com.prinoza.android.tveapps.core.data.repository.appstate.AppStateRepository
import com.prinoza.android.tveapps.provider.BuildProvider

class ShouldShowProfileSignInPromptUseCase(
    private val appStateRepository: AppStateRepository,
    private val buildProvider: BuildProvider,
)
