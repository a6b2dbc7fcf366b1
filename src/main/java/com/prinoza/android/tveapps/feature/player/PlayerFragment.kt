package com.prinoza.android.tveapps.feature.player

import androidx.fragment.app.Fragment

/** The video player; [isLiveTv] when it plays the live channel. The analytics name screens by this type. */
class PlayerFragment(val isLiveTv: Boolean = false) : Fragment()
