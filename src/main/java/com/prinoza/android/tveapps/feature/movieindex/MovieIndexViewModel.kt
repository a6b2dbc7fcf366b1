package com.prinoza.android.tveapps.feature.movieindex

import com.prinoza.android.tveapps.feature.index.IndexViewModel

/** The view model of the movies index. */
class MovieIndexViewModel : IndexViewModel()
