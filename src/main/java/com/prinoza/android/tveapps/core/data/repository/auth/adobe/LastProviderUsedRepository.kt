/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.auth.adobe

import android.content.Context

class LastProviderUsedRepository(private val context: Context)
