package com.prinoza.android.tveapps.feature.documentariesindex.topic

import com.prinoza.android.tveapps.feature.index.IndexViewModel

/** The view model of one documentary topic. */
class TopicDetailsViewModel : IndexViewModel()
