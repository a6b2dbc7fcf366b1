package com.prinoza.android.tveapps.utils

/** Keeps the analytics' user properties up to date; the sync view model holds it. */
class AnalyticUserPropertiesUpdater
