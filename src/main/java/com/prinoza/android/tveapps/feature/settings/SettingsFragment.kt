package com.prinoza.android.tveapps.feature.settings

import androidx.fragment.app.Fragment

/** The settings screen. The analytics name screens by this type. */
class SettingsFragment : Fragment()
