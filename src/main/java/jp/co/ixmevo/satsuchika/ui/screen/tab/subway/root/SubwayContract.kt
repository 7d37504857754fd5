/*
 * Pairs the root screen's view model and processor interfaces, fixing their intent, state, action
 * and result types.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class SubwayContract {
    interface ViewModel : MviViewModelContract<SubwayIntent, SubwayState>

    interface Processor : MviProcessorContract<SubwayAction, SubwayResult>
}
