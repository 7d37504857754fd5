/*
 * Ties the map screen's view model to its intent and state types, and its processor to its action
 * and result types.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class MainMapContract {
  interface ViewModel : MviViewModelContract<MainMapIntent, MainMapState>
  interface Processor : MviProcessorContract<MainMapAction, MainMapResult>
}
