/*
 * Screen state holding the last error and the access token; default() starts with both null.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class StampRallyState(
    val error: DisplayableError? = null,
    val accessToken: String? = null
) :
    MviState {
    companion object {
        fun default() = StampRallyState()
    }
}
