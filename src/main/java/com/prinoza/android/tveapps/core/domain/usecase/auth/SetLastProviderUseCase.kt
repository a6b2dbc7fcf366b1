/*
 * Declares a use case that stores a LastProviderUsedRepository supplied at construction and has no
 * other members.
 */
package com.prinoza.android.tveapps.core.domain.usecase.auth

import com.prinoza.android.tveapps.core.data.repository.auth.adobe.LastProviderUsedRepository

class SetLastProviderUseCase(
    private val lastProviderUsedRepository: LastProviderUsedRepository,
)
