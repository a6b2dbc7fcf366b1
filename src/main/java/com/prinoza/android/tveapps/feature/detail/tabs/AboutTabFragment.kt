package com.prinoza.android.tveapps.feature.detail.tabs

import androidx.fragment.app.Fragment

/** The about tab of a detail screen. The analytics name screens by this type. */
class AboutTabFragment : Fragment()
