/*
 * Sealed set of stamp-screen actions: load the access token, save a nullable one, or SkipMe.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviAction

sealed class StampAction : MviAction {
    object LoadAccessToken : StampAction()
    data class SaveAccessToken(val accessToken: String?) : StampAction()
    object SkipMe : StampAction()
}
