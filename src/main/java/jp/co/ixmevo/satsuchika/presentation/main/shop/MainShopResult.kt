/*
 * Outcomes the view model's reducer folds into state: loading started, a displayable failure, or
 * the loaded URL with optional credentials.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class MainShopResult : MviResult {
    object InFlight : MainShopResult()
    data class Failed(val error: DisplayableError) : MainShopResult()
    data class CompletedLoadInitialUrl(
        val url: String,
        val username: String?,
        val password: String?
    ) : MainShopResult()
}
