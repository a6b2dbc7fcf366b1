package com.prinoza.android.tveapps.feature.settings.acknowledgments

import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.provider.ResProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The acknowledgments text (the open source software the app uses), from the app's resources. */
class AcknowledgmentsViewModel(resProvider: ResProvider) : ViewModel() {

    val description: StateFlow<String> =
        MutableStateFlow(resProvider.getString(R.string.acknowledgments_text)).asStateFlow()
}
