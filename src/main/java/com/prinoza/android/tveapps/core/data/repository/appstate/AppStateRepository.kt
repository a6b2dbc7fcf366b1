/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.appstate

import android.content.Context

class AppStateRepository(private val context: Context)
