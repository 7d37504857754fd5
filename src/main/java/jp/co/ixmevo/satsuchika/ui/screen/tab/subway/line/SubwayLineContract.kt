/*
 * Names the interfaces Koin binds: a view model typed on intents and state, and a processor typed
 * on actions and results.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class SubwayLineContract {

    interface ViewModel : MviViewModelContract<SubwayLineIntent, SubwayLineState>
    interface Processor : MviProcessorContract<SubwayLineAction, SubwayLineResult>
}
