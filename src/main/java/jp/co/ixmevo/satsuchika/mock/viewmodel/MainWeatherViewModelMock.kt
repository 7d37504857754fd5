/*
 * Splash-free weather view model that holds its state at the default: every intent is mapped to
 * SkipMe, the processor produces no results and the reducer discards whatever it receives. A
 * screen bound to it gets the weather contract's ViewModel type without any loading or data flow.
 */
package jp.co.ixmevo.satsuchika.mock.viewmodel

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.satsuchika.presentation.main.weather.MainWeatherAction
import jp.co.ixmevo.satsuchika.presentation.main.weather.MainWeatherContract
import jp.co.ixmevo.satsuchika.presentation.main.weather.MainWeatherIntent
import jp.co.ixmevo.satsuchika.presentation.main.weather.MainWeatherResult
import jp.co.ixmevo.satsuchika.presentation.main.weather.MainWeatherState

class MainWeatherViewModelMock : MviViewModel<MainWeatherIntent, MainWeatherAction, MainWeatherResult, MainWeatherState>(),
        MainWeatherContract.ViewModel {
    init {
        defaultState = MainWeatherState.default()

        processor = object : MainWeatherContract.Processor {
            override fun process(action: MainWeatherAction): Observable<MainWeatherResult> {
                // never() emits no item, no completion and no error, so no MainWeatherResult ever
                // comes from this processor to the reducer.
                return Observable.never()
            }
        }
    }

    /**
     * Both arguments are ignored, so any result leaves the state equal to
     * MainWeatherState.default().
     */
    override fun reducer(previousState: MainWeatherState, result: MainWeatherResult): MainWeatherState {
        return defaultState
    }

    override fun actionFrom(intent: MainWeatherIntent): MainWeatherAction {
        return MainWeatherAction.SkipMe
    }
}
