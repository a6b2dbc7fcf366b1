package com.prinoza.android.tveapps.feature.detail.tabs

import androidx.fragment.app.Fragment

/** The episodes tab of a detail screen. The analytics name screens by this type. */
class EpisodeTabFragment : Fragment()
