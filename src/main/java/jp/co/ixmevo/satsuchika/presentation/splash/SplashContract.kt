/*
 * Ties splash intents to states for the view model, and actions to results for the processor.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class SplashContract {
    interface ViewModel : MviViewModelContract<SplashIntent, SplashState>
    interface Processor : MviProcessorContract<SplashAction, SplashResult>
}
