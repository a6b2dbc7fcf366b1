package com.prinoza.android.tveapps.feature.detail.program.movie

import androidx.fragment.app.Fragment

/** The movie detail screen. The analytics name screens by this type. */
class MovieDetailFragment : Fragment()
