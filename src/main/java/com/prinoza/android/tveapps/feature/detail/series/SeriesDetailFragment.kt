package com.prinoza.android.tveapps.feature.detail.series

import androidx.fragment.app.Fragment

/** The series detail screen. The analytics name screens by this type. */
class SeriesDetailFragment : Fragment()
