/*
 * Immutable MVI state of the main screen: an error to show, an unread flag, the chosen item, a
 * Bluetooth requirement and a color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

data class MainState(
    val error: DisplayableError? = null,
    val hasUnread: Boolean = false,
    val currentItem: MainItem = MainItem.Shop,
    val isRequiredBluetooth: Boolean = false,
    val colorPattern: ColorPattern = ColorPattern.now()

) : MviState {
    companion object {
        fun default() = MainState()
    }
}
