/*
 * Keeps the YogaService it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.detail

import graphql.core.YogaService

class ProgramDetailRepository(private val yogaService: YogaService)
