/*
 * Namespaces the screen's MVI interfaces: a view model typed on intents and states, and a
 * processor typed on actions and results.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class SubwayInfoContract {
    interface ViewModel : MviViewModelContract<SubwayInfoIntent, SubwayInfoState>

    interface Processor : MviProcessorContract<SubwayInfoAction, SubwayInfoResult>
}
