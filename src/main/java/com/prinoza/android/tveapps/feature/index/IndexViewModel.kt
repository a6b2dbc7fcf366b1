package com.prinoza.android.tveapps.feature.index

import androidx.lifecycle.ViewModel

/** Base of the index screens' view models; the analytics pick each one's screen-load event by type. */
abstract class IndexViewModel : ViewModel()
