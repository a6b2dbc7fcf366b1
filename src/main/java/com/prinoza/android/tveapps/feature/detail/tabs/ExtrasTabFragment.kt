package com.prinoza.android.tveapps.feature.detail.tabs

import androidx.fragment.app.Fragment

/** The extras tab of a detail screen. The analytics name screens by this type. */
class ExtrasTabFragment : Fragment()
