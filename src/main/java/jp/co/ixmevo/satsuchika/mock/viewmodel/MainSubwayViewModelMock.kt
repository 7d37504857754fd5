/*
 * Gives the subway screen an inert MVI view model. Intents all become SkipMe, the processor
 * responds to any action with Observable.never(), which never emits or completes, and the reducer
 * returns MainSubwayState.default_() each time.
 */
package jp.co.ixmevo.satsuchika.mock.viewmodel

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayAction
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayContract
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayIntent
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayResult
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayState

class MainSubwayViewModelMock : MviViewModel<MainSubwayIntent, MainSubwayAction, MainSubwayResult, MainSubwayState>(), MainSubwayContract.ViewModel {
    init {
        defaultState = MainSubwayState.default_()
        processor = object: MainSubwayContract.Processor {
            override fun process(action: MainSubwayAction): Observable<MainSubwayResult> {
                return Observable.never()
            }
        }
    }
    override fun actionFrom(intent: MainSubwayIntent): MainSubwayAction {
        return MainSubwayAction.SkipMe
    }
    /**
     * previousState and result are both ignored, so even if the processor emitted a result, the
     * state would go back to defaultState.
     */
    override fun reducer(previousState: MainSubwayState, result: MainSubwayResult): MainSubwayState {
        return defaultState
    }
}
