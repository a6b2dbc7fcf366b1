package com.prinoza.android.tveapps.feature.documentariesindex

import androidx.fragment.app.Fragment

/** The documentaries index screen. The analytics name screens by this type. */
class DocumentaryIndexFragment : Fragment()
