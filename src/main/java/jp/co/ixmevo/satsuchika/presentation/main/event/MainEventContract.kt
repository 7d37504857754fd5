/*
 * Groups the main event view model and processor interfaces, and fixes which intent, state, action
 * and result types each one handles.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class MainEventContract {

    interface ViewModel : MviViewModelContract<MainEventIntent, MainEventState>

    interface Processor : MviProcessorContract<MainEventAction, MainEventResult>
}
