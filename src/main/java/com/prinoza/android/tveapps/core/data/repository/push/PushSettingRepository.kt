/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.push

import android.content.Context

class PushSettingRepository(private val context: Context)
