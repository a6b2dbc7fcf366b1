package com.prinoza.android.tveapps.feature.documentariesindex

import com.prinoza.android.tveapps.feature.index.IndexViewModel

/** The view model of the documentaries index. */
class DocumentaryIndexViewModel : IndexViewModel()
