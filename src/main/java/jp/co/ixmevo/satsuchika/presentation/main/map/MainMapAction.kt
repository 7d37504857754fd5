/*
 * Closed set of main-map MVI actions, so when expressions over them need no else branch.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class MainMapAction : MviAction {
    object SkipMe : MainMapAction()
    object MapInitialize: MainMapAction()
    data class ChangeMapFloor(val floor: MapFloor): MainMapAction()
    object CheckTracking : MainMapAction()
}
