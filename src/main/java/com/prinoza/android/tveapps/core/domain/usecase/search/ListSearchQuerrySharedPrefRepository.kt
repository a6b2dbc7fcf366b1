package com.prinoza.android.tveapps.core.domain.usecase.search

import android.content.Context

/** The recent search queries, kept in shared preferences. */
class ListSearchQuerrySharedPrefRepository(private val context: Context)
