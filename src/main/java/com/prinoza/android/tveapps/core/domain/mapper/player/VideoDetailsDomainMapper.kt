/*
 * Holds only a resource provider, given at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.player

import com.prinoza.android.tveapps.provider.ResProvider

class VideoDetailsDomainMapper(
    private val resProvider: ResProvider,
)
