/*
 * Closed set of stamp rally actions, in which only SaveAccessToken carries data: the token string.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class StampRallyAction: MviAction {
    object SkipMe: StampRallyAction()
    object LoadAccessToken: StampRallyAction()
    data class SaveAccessToken(val accessToken: String): StampRallyAction()
}
