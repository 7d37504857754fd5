/*
 * Groups the departure screen's MVI contracts, typing the view model by intent and state and the
 * processor by action and result.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class SubwayDepartureContract {
    interface ViewModel : MviViewModelContract<SubwayDepartureIntent, SubwayDepartureState>

    interface Processor : MviProcessorContract<SubwayDepartureAction, SubwayDepartureResult>
}
