package com.prinoza.android.tveapps.feature.detail.program.special

import androidx.fragment.app.Fragment

/** The special detail screen. The analytics name screens by this type. */
class SpecialDetailFragment : Fragment()
