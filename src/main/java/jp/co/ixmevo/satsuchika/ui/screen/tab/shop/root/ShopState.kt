/*
 * Immutable shop screen state that the reducer copies forward: a loading flag, an optional error,
 * and the access token and credentials. default() gives the same values as the constructor
 * defaults.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError

data class ShopState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val accessToken: String? = null,
    val username: String? = null,
    val password: String? = null
) : MviState {
    companion object {
        fun default(): ShopState = ShopState(
            isLoading = false,
            error = null,
            accessToken = null,
            username = null,
            password = null
        )
    }
}
