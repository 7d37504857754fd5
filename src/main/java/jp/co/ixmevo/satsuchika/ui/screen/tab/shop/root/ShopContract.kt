package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

internal class ShopContract {
    /**
     * Empty; it only fixes the intent and state types that Koin binds against.
     */
    internal interface ViewModel : MviViewModelContract<ShopIntent, ShopState> {}

    internal interface Processor : MviProcessorContract<ShopAction, ShopResult> {}
}
