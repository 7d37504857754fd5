/*
 * Declares the types the start screen is wired against: the ViewModel takes StartIntent and
 * exposes StartState, and the Processor turns StartAction into StartResult.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

interface StartContract {
    interface ViewModel : MviViewModelContract<StartIntent, StartState>

    interface Processor : MviProcessorContract<StartAction, StartResult>
}
