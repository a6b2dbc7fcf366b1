package com.prinoza.android.tveapps.component.button.downloads

/** The download control's states. */
class DownloadView {

    sealed class State {
        data object Initial : State()
        data object Pending : State()
        data class Progress(override val percent: Int) : ProgressState()
        data class Paused(override val percent: Int) : ProgressState()
        data object Completed : State()
        data object Error : State()
    }

    /** A state that has a percent done. */
    sealed class ProgressState : State() {
        abstract val percent: Int
    }
}
