/*
 * Types the subway line ViewModel by its intents and state, and the Processor by its actions and
 * results.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class SubwayLineContract {

    interface ViewModel : MviViewModelContract<SubwayLineIntent, SubwayLineState>

    interface Processor : MviProcessorContract<SubwayLineAction, SubwayLineResult>
}
