package com.prinoza.android.tveapps.feature.homeindex

import com.prinoza.android.tveapps.feature.index.IndexViewModel

/** The view model of the home index. */
class HomeIndexViewModel : IndexViewModel()
