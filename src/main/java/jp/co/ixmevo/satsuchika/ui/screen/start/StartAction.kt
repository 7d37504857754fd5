/*
 * Actions for the start screen; SkipMe is the only one.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviAction

sealed class StartAction : MviAction {
    object SkipMe : StartAction()
}
