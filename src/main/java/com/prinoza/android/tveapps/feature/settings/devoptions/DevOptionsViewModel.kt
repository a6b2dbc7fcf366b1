/*
 * Exposes each developer switch as a state flow whose first value is read from
 * DevOptionsRepository when the view model is built. Every setter writes the repository and then
 * the matching flow, so the stored value and what the screen shows stay in step. Choosing an
 * environment also sends a one-shot event on restartApp for the screen to act on.
 */
package com.prinoza.android.tveapps.feature.settings.devoptions

import androidx.lifecycle.ViewModel
import com.prinoza.android.tveapps.base.feature.settings.devoptions.Environment
import com.prinoza.android.tveapps.core.data.repository.settings.DevOptionsRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/** The developer switches, kept in [DevOptionsRepository]; a new environment restarts the app. */
class DevOptionsViewModel(private val devOptionsRepository: DevOptionsRepository) : ViewModel() {

    /**
     * With no replay, an event sent while nothing collects is lost; the one extra slot with
     * DROP_OLDEST means tryEmit never suspends and never returns false while a slow collector is
     * attached.
     */
    private val _restartApp = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val restartApp: SharedFlow<Unit> = _restartApp.asSharedFlow()

    /**
     * Read once at construction, so a change made to the repository elsewhere later does not show
     * up in this flow.
     */
    private val _currentEnvironment = MutableStateFlow(devOptionsRepository.environment)
    val currentEnvironment: StateFlow<Environment> = _currentEnvironment.asStateFlow()

    private val _adsState = MutableStateFlow(devOptionsRepository.isAdsEnabled)
    val adsState: StateFlow<Boolean> = _adsState.asStateFlow()

    private val _adsSkipState = MutableStateFlow(devOptionsRepository.isAdsSkipEnabled)
    val adsSkipState: StateFlow<Boolean> = _adsSkipState.asStateFlow()

    private val _showStreamId = MutableStateFlow(devOptionsRepository.showStreamId)
    val showStreamId: StateFlow<Boolean> = _showStreamId.asStateFlow()

    private val _securePlayer = MutableStateFlow(devOptionsRepository.isPlayerSecured)
    val securePlayer: StateFlow<Boolean> = _securePlayer.asStateFlow()

    private val _remoteLogs = MutableStateFlow(devOptionsRepository.isFirebaseLoggingEnabled)
    val remoteLogs: StateFlow<Boolean> = _remoteLogs.asStateFlow()

    /** Stores the environment and asks for a restart, so the app starts against it. */
    fun saveCurrentEnvironment(environment: Environment) {
        // The repository is written before the restart event goes out, so the new environment is
        // already stored when the event is sent.
        devOptionsRepository.environment = environment
        _currentEnvironment.value = environment
        _restartApp.tryEmit(Unit)
    }

    fun changeAdsState(enabled: Boolean) {
        // Each switch below follows the same pattern: store, then publish. Setting the value the
        // flow already holds emits nothing, because a StateFlow skips equal values.
        devOptionsRepository.isAdsEnabled = enabled
        _adsState.value = enabled
    }

    fun changeAdsSkipState(enabled: Boolean) {
        devOptionsRepository.isAdsSkipEnabled = enabled
        _adsSkipState.value = enabled
    }

    fun showStreamId(enabled: Boolean) {
        devOptionsRepository.showStreamId = enabled
        _showStreamId.value = enabled
    }

    fun securePlayer(enabled: Boolean) {
        devOptionsRepository.isPlayerSecured = enabled
        _securePlayer.value = enabled
    }

    fun setIsFirebaseLoggingEnabled(enabled: Boolean) {
        devOptionsRepository.isFirebaseLoggingEnabled = enabled
        _remoteLogs.value = enabled
    }
}
