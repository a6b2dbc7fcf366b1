/*
 * Keeps the Android Context it is given and declares no members to call.
 */
package com.prinoza.android.tveapps.core.data.repository.troubleshooting

import android.content.Context

class TroubleshootingRepository(private val context: Context)
