/*
 * Groups the screen's two contracts: a ViewModel typed on intents and states, and a Processor
 * typed on actions and results.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class MainSubwayContract {
    interface ViewModel : MviViewModelContract<MainSubwayIntent, MainSubwayState>

    interface Processor : MviProcessorContract<MainSubwayAction, MainSubwayResult>
}
