/*
 * Declares the closed set of MviAction messages for this package's main flow; because it is
 * sealed, a when over MainAction can cover every case without an else.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class MainAction : MviAction {
    object SkipMe : MainAction()
    data class SelectItem(val item: MainItem) : MainAction()
    object ShowAlertBadge : MainAction()
    data class LoadMain(val forceUpdate: Boolean, val requestBluetooth: Boolean) : MainAction()
    data class UpdateColorPattern(val colorPattern: ColorPattern) : MainAction()
}
