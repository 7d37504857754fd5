/*
 * Runs start-screen actions. process wraps execute, so a failure reaches the ViewModel as a Failed
 * result carrying a DisplayableError.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.error.DisplayableError

internal class StartProcessorImpl : MviProcessor<StartAction, StartResult>(), StartContract.Processor {
    override fun process(action: StartAction): Observable<StartResult> {
        // An error from execute is replaced by a single Failed result, and the stream then
        // completes instead of ending in an error.
        return execute(action)
            .onErrorResumeNext { Observable.just(StartResult.Failed(DisplayableError(it))) }
    }

    override fun execute(action: StartAction): Observable<StartResult> {
        return when (action) {
            is StartAction.SkipMe -> Observable.never()
            // exhaustive
        }
    }
}
