/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.settings

import android.content.Context

class VoiceControlRepository(private val context: Context)
