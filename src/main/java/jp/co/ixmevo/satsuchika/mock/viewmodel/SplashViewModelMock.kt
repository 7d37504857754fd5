/*
 * Splash view model that keeps SplashState.default() as its state: intents all map to SkipMe and
 * the processor yields no results. The reducer would also return the default state if any result
 * did arrive.
 */
package jp.co.ixmevo.satsuchika.mock.viewmodel

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.satsuchika.presentation.splash.SplashAction
import jp.co.ixmevo.satsuchika.presentation.splash.SplashContract
import jp.co.ixmevo.satsuchika.presentation.splash.SplashIntent
import jp.co.ixmevo.satsuchika.presentation.splash.SplashResult
import jp.co.ixmevo.satsuchika.presentation.splash.SplashState

class SplashViewModelMock : MviViewModel<SplashIntent, SplashAction, SplashResult, SplashState>(),
        SplashContract.ViewModel {

    init {
        defaultState = SplashState.default()

        // Unlike the weather view model, this one subclasses MviProcessor and overrides execute
        // rather than implementing a contract Processor interface.
        processor = object : MviProcessor<SplashAction, SplashResult>() {
            override fun execute(action: SplashAction): Observable<SplashResult> {
                // Emits nothing and never terminates.
                return Observable.never()
            }
        }
    }

    /**
     * Ignores previousState and result alike.
     */
    override fun reducer(previousState: SplashState, result: SplashResult): SplashState {
        return defaultState
    }

    override fun actionFrom(intent: SplashIntent): SplashAction {
        return SplashAction.SkipMe
    }
}
