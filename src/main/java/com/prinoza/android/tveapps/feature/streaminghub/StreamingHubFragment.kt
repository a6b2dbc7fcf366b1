package com.prinoza.android.tveapps.feature.streaminghub

import androidx.fragment.app.Fragment

/** A streaming hub. The analytics name screens by this type. */
class StreamingHubFragment : Fragment()
