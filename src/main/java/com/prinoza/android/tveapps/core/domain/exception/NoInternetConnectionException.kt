package com.prinoza.android.tveapps.core.domain.exception

/** A request failed because no connection reached the server. */
class NoInternetConnectionException : Exception()
