package com.prinoza.android.tveapps.feature.seriesindex

import androidx.fragment.app.Fragment

/** The shows (or series) index; [isShowScreen] when it lists shows. The analytics name screens by this type. */
class SeriesShowIndexFragment(val isShowScreen: Boolean = false) : Fragment()
