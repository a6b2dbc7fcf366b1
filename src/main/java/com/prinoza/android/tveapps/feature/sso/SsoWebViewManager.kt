package com.prinoza.android.tveapps.feature.sso

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Keeps the single sign-on web view (a Koin single), so the page the sign-in service shows in it
 * survives recompositions and the screens that host it.
 */
class SsoWebViewManager(private val context: Context) {

    private var webView: WebView? = null

    /** The sign-in web view, taken out of the screen that showed it before. */
    @SuppressLint("SetJavaScriptEnabled")
    fun getScreenWebView(): View {
        val view = webView ?: WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }.also { webView = it }
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }
}
