/*
 * Groups the screen's MVI interfaces: the view model is typed by intent and state, and the
 * processor by action and result.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class SubwayDepartureContract {
    interface ViewModel: MviViewModelContract<
        SubwayDepartureIntent,
        SubwayDepartureState
    >
    interface Processor: MviProcessorContract<
        SubwayDepartureAction,
        SubwayDepartureResult
    >
}
