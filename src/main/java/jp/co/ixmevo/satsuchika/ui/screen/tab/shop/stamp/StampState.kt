package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class StampState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val accessToken: String? = null
) : MviState {
    companion object {
        fun default(): StampState = StampState(
            isLoading = false,
            error = null,
            accessToken = null
        )
    }
}
