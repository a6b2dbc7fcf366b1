package com.prinoza.android.tveapps.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has an internet connection; knows it once [init] handed in a context. */
object InternetConnectionObserver {

    private var connectivityManager: ConnectivityManager? = null

    fun init(context: Context) {
        connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)
    }

    /** True while a network with internet is active; true as well before [init]. */
    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return true
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
