/*
 * Binds the start screen's view model to its intents and state, and its processor to actions and
 * results.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class StartContract {
    interface ViewModel : MviViewModelContract<StartIntent, StartState>

    interface Processor : MviProcessorContract<StartAction, StartResult>
}
