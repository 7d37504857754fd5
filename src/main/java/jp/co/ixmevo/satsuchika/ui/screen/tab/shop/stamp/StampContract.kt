/*
 * Pairs the stamp view model with its intents and state, and the processor with its actions and
 * results.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class StampContract {
    interface ViewModel : MviViewModelContract<StampIntent, StampState>
    interface Processor : MviProcessorContract<StampAction, StampResult>
}
