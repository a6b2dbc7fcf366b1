/*
 * Keeps the YogaService it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.list

import graphql.core.YogaService

class PlayListRepository(private val yogaService: YogaService)
