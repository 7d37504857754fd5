/*
 * Pairs the main screen's processor and view model with their action, result, intent and state
 * types.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class MainContract {
    interface Processor: MviProcessorContract<MainAction, MainResult> {
    }

    interface ViewModel: MviViewModelContract<MainIntent, MainState> {
    }
}
