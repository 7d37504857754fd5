/*
 * Actions for the main event screen; LoadEvent carries a forceUpdate flag.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class MainEventAction : MviAction {
    object SkipMe: MainEventAction()
    data class LoadEvent(val forceUpdate: Boolean): MainEventAction()
}
