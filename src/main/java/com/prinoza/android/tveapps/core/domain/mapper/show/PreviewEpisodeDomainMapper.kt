/*
 * Holds only a resource provider, given at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.show

import com.prinoza.android.tveapps.provider.ResProvider

class PreviewEpisodeDomainMapper(
    private val resProvider: ResProvider,
)
