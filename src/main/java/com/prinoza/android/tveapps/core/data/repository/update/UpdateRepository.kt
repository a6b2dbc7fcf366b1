/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.update

import android.content.Context

class UpdateRepository(private val context: Context)
