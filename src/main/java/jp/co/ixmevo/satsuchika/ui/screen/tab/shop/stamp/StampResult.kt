/*
 * Outcomes the stamp processor emits: the token just loaded or saved, which may be null, or a
 * failure wrapping a displayable error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class StampResult : MviResult {
    data class DoneLoadAccessToken(
        val accessToken: String?,
    ) : StampResult()

    data class DoneSaveAccessToken(
        val accessToken: String?,
    ) : StampResult()

    data class Failed(
        val error: DisplayableError,
    ) : StampResult()
}
