/*
 * Keeps the YogaService and the shared IndexCache it is given, and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.documentary

import com.prinoza.android.tveapps.core.data.common.IndexCache
import graphql.core.YogaService

class DocumentaryRepository(
    private val yogaService: YogaService,
    private val indexCache: IndexCache,
)
