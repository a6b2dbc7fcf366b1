package com.prinoza.android.tveapps.feature.downloads

import androidx.fragment.app.Fragment

/** The downloads screen. The analytics name screens by this type. */
class DownloadsFragment : Fragment()
