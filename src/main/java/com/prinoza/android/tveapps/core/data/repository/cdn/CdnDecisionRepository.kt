/*
 * Keeps the ConfigRepository it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.cdn

import com.prinoza.android.tveapps.core.data.repository.config.ConfigRepository

class CdnDecisionRepository(private val configRepository: ConfigRepository)
