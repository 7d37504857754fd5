/*
 * Results the reducer receives for a shop load: still in progress, failed with a displayable
 * error, or done with an access token and optional credentials.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class ShopResult : MviResult {
    object InFlight : ShopResult()
    data class Failed(val error: DisplayableError) : ShopResult()
    data class DoneLoad(val accessToken: String?, val username: String? = null, val password: String? = null) : ShopResult()
}
