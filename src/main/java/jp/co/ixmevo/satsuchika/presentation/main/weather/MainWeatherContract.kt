/*
 * Fixes the weather screen's view model to intents and states and its processor to actions and
 * results, so the Koin module can bind implementations to them.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class MainWeatherContract {
    interface ViewModel : MviViewModelContract<MainWeatherIntent, MainWeatherState>
    interface Processor : MviProcessorContract<MainWeatherAction, MainWeatherResult>
}
