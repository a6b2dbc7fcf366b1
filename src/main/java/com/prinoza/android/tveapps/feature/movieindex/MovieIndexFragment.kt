package com.prinoza.android.tveapps.feature.movieindex

import androidx.fragment.app.Fragment

/** The movies index screen. The analytics name screens by this type. */
class MovieIndexFragment : Fragment()
