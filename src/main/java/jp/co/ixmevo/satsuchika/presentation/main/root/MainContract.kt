/*
 * Groups the main screen's view-model and processor interfaces, tying each to its MVI type pair.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class MainContract {
  interface ViewModel: MviViewModelContract<MainIntent, MainState>
  interface Processor: MviProcessorContract<MainAction, MainResult>
}
