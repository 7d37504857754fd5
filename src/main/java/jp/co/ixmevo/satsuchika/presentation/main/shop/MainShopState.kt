/*
 * Immutable shop screen state holding the page URL, optional credentials, a loading flag and an
 * error, replaced by the reducer for each result.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class MainShopState(
    val url: String? = null,
    val username: String? = null,
    val password: String? = null,

    val isLoading: Boolean = false,
    val error: DisplayableError? = null
) : MviState {
    companion object {
        /**
         * All fields are null or false before any result arrives.
         */
        fun default(): MainShopState {
            return MainShopState()
        }
    }
}
