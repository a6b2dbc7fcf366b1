package com.prinoza.android.tveapps.feature.detail.program.episode

import androidx.fragment.app.Fragment

/** The episode detail screen. The analytics name screens by this type. */
class EpisodeDetailFragment : Fragment()
