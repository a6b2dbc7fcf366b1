/*
 * Keeps the YogaService it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.program

import graphql.core.YogaService

class ProgramRepository(private val yogaService: YogaService)
