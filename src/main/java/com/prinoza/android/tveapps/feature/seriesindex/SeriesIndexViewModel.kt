package com.prinoza.android.tveapps.feature.seriesindex

import com.prinoza.android.tveapps.feature.index.IndexViewModel

/** The view model of the series index. */
class SeriesIndexViewModel : IndexViewModel()
