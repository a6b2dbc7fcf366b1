package com.prinoza.android.tveapps.feature.homeindex

import androidx.fragment.app.Fragment

/** The home index screen. The analytics name screens by this type. */
class HomeIndexFragment : Fragment()
