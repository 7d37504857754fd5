/*
 * Fixes the shop screen's MVI type parameters: intent and state for the view model, action and
 * result for the processor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class MainShopContract {
    interface ViewModel : MviViewModelContract<MainShopIntent, MainShopState>

    interface Processor : MviProcessorContract<MainShopAction, MainShopResult>
}
