/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.watchedepisodes

import android.content.Context

class WatchedEpisodesRepository(private val context: Context)
