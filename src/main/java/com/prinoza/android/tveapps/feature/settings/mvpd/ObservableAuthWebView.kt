package com.prinoza.android.tveapps.feature.settings.mvpd

/** The web view a TV provider's sign-in page opens in; the provider profile screen watches it. */
class ObservableAuthWebView
