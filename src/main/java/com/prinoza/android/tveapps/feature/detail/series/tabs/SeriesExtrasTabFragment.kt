package com.prinoza.android.tveapps.feature.detail.series.tabs

import androidx.fragment.app.Fragment

/** The extras tab of a series detail screen. The analytics name screens by this type. */
class SeriesExtrasTabFragment : Fragment()
