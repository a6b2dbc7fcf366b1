/*
 * Keeps the YogaService and Context it is given, and declares no members.
 */
package com.prinoza.android.tveapps.core.data.repository.video

import android.content.Context
import graphql.core.YogaService

class VideoRepository(
    private val yogaService: YogaService,
    private val context: Context,
)
