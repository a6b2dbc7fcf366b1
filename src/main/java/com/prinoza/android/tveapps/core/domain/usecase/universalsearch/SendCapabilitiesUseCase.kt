/*
 * Declares SendCapabilitiesUseCase, holding an Android Context, a CheckUserAuthStateUseCase and
 * the singleton BuildProvider as private read-only properties.
 */
package com.prinoza.android.tveapps.core.domain.usecase.universalsearch

import android.content.Context
import com.prinoza.android.tveapps.core.domain.usecase.auth.CheckUserAuthStateUseCase
import com.prinoza.android.tveapps.provider.BuildProvider

class SendCapabilitiesUseCase(
    private val context: Context,
    private val checkUserAuthStateUseCase: CheckUserAuthStateUseCase,
    private val buildProvider: BuildProvider,
)
