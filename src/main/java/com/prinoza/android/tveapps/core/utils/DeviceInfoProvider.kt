package com.prinoza.android.tveapps.core.utils

import android.content.Context

/** Facts about the device that ad and cast requests carry. */
class DeviceInfoProvider(private val context: Context)
