/*
 * Groups the shop contracts: the ViewModel works on ShopIntent and ShopState, and the Processor on
 * ShopAction and ShopResult.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class ShopContract {
    interface ViewModel : MviViewModelContract<ShopIntent, ShopState> {}

    interface Processor : MviProcessorContract<ShopAction, ShopResult> {}
}
