/*
 * Keeps the YogaService and the shared IndexCache it is given, and declares no members.
 */
package com.prinoza.android.tveapps.core.data.repository.movie

import com.prinoza.android.tveapps.core.data.common.IndexCache
import graphql.core.YogaService

class MovieRepository(
    private val yogaService: YogaService,
    private val indexCache: IndexCache,
)
