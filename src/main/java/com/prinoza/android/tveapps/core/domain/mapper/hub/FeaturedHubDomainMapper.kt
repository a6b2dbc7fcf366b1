/*
 * Holds only a platform provider, given at construction.
 */
package com.prinoza.android.tveapps.core.domain.mapper.hub

import com.prinoza.android.tveapps.provider.PlatformProvider

class FeaturedHubDomainMapper(
    private val platformProvider: PlatformProvider,
)
