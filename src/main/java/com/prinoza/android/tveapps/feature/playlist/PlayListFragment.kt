package com.prinoza.android.tveapps.feature.playlist

import androidx.fragment.app.Fragment

/** One playlist. The analytics name screens by this type. */
class PlayListFragment : Fragment()
