/*
 * Groups the stamp rally view model and processor interfaces, fixing their intent, state, action
 * and result types.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class StampRallyContract {
    interface ViewModel : MviViewModelContract<StampRallyIntent, StampRallyState>

    interface Processor : MviProcessorContract<StampRallyAction, StampRallyResult>
}
