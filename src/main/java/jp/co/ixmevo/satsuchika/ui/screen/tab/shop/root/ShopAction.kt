/*
 * Sealed set of actions that the shop Processor contract is typed on.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviAction

sealed class ShopAction : MviAction {
    internal object Load : ShopAction()
    internal object SkipMe : ShopAction()
}
