/*
 * Outcomes of stamp rally actions, each folded into state by the view model's reducer.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class StampRallyResult : MviResult {
    data class Failed(val error: DisplayableError) : StampRallyResult()
    /**
     * A null loaded token is stored as is.
     */
    data class DoneLoadAccessToken(val accessToken: String?) : StampRallyResult()
    data class DoneSaveAccessToken(val accessToken: String) : StampRallyResult()
}
