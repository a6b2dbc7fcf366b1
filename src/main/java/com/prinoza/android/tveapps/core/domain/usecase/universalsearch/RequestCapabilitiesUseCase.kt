/*
 * Declares RequestCapabilitiesUseCase, holding an Android Context and the singleton BuildProvider
 * as private properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.universalsearch

import android.content.Context
import com.prinoza.android.tveapps.provider.BuildProvider

class RequestCapabilitiesUseCase(
    private val context: Context,
    private val buildProvider: BuildProvider,
)
