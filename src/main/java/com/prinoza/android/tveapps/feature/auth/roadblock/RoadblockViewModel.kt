/*
 * Loads the roadblock screen texts from app config into a StateFlow and sends analytics events for
 * the screen. Creating the view model sends the screen-load event, then launches the config fetch
 * in viewModelScope. Until that fetch publishes, observers see the all-empty RoadBlockData
 * default. onStartFreeTrialClick sends two events in a fixed order.
 */
package com.prinoza.android.tveapps.feature.auth.roadblock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.analytics.AnalyticsManager
import com.prinoza.android.tveapps.analytics.data.Event
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.config.GetConfigUseCase
import com.prinoza.android.tveapps.feature.auth.roadblock.data.RoadBlockData
import com.prinoza.android.tveapps.provider.ResProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RoadblockViewModel(
    private val analytics: AnalyticsManager,
    private val getConfigUseCase: GetConfigUseCase,
    private val resProvider: ResProvider
) : ViewModel() {

    /**
     * Starts with every field empty, so collectors have a value before config arrives.
     */
    private val _roadblockData = MutableStateFlow(RoadBlockData())
    val roadblockData: StateFlow<RoadBlockData> = _roadblockData.asStateFlow()

    /**
     * The load event is sent before the fetch starts, so it fires once per instance whatever the
     * config result.
     */
    init {
        analytics.sendEvent(event = Event.RoadblockScreenLoad())
        getRoadBlockConfig()
    }

    private fun getRoadBlockConfig() {
        viewModelScope.launch {
            // A null from getSafeData skips the update and leaves the current value in place.
            getConfigUseCase.invoke(Unit).getSafeData()?.let {
                val roadBlock = it.brand?.screens?.roadblock
                val roadBlockMessage = it.native?.messages?.roadBlock
                // Native messages alone publish nothing without the roadblock config. Details fall
                // back only when null, so details "" gives an empty description, while a null or
                // empty header falls back to roadBlock.headerText.
                if (roadBlock != null) {
                    // Native message texts take precedence over the roadblock screen config
                    _roadblockData.value = RoadBlockData(
                        descriptionText = roadBlockMessage?.details ?: roadBlock.descriptionText ?: "",
                        headerText = roadBlockMessage?.header.takeIf { value ->
                            !value.isNullOrEmpty()
                        } ?: (roadBlock.headerText.orEmpty()),
                        image = roadBlock.image.orEmpty(),
                        imageCaptionText = roadBlock.imageCaptionText.orEmpty(),
                        priceText1 = roadBlock.priceText1.orEmpty(),
                        priceText2 = roadBlock.priceText2.orEmpty()
                    )
                }
            }
        }
    }

    /**
     * Sends the trial CTA event labelled with the localized button text, then the start-free-trial
     * screen load event.
     */
    fun onStartFreeTrialClick() {
        analytics.sendEvent(
            event = Event.TrialCTA(resProvider.getString(R.string.start_free_trial_button_text))
        )
        analytics.sendEvent(
            event = Event.StartFreeTrialScreenLoad()
        )
    }
}
