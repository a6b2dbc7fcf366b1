package com.prinoza.android.tveapps.feature.documentariesindex.topic

import androidx.fragment.app.Fragment

/** One documentary topic. The analytics name screens by this type. */
class TopicDetailsFragment : Fragment()
