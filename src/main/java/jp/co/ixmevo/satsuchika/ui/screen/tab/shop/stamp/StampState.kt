package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class StampState : MviState {
    /** Until the stored token is read, the screen shows only its bar. */
    object None : StampState()

    data class Initialized(
        val isLoading: Boolean = false,
        val error: DisplayableError? = null,
        val accessToken: String? = null
    ) : StampState()

    companion object {
        fun default(): StampState = None
    }
}
