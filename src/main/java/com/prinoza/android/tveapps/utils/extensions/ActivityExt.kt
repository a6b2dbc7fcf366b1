package com.prinoza.android.tveapps.utils.extensions

import android.app.Activity
import android.content.Intent

/** Restarts the app from its launcher activity in a fresh task, e.g. after an environment change. */
fun Activity.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(intent.component))
    finishAffinity()
}
