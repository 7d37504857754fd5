/*
 * Fixes the shared MVI contract types for the splash view model (intents, state) and processor
 * (actions, results).
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

interface SplashContract {
    interface ViewModel : MviViewModelContract<SplashIntent, SplashState>
    interface Processor : MviProcessorContract<SplashAction, SplashResult>
}
