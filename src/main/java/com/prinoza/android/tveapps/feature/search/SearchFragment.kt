package com.prinoza.android.tveapps.feature.search

import androidx.fragment.app.Fragment

/** The search screen. The analytics name screens by this type. */
class SearchFragment : Fragment()
