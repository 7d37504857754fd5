/*
 * Turns start-screen actions into result streams: an agreement update yields one CanStart result,
 * and skip actions yield none.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import io.reactivex.Observable

import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class StartProcessor : MviProcessor<StartAction, StartResult>(), StartContract.Processor {
    /**
     * Any error from execute is replaced by a single Failed result instead of ending the stream.
     */
    override fun process(action: StartAction): Observable<StartResult> = execute(action).onErrorResumeNext { error: Throwable ->
        when (error) {
            else -> Observable.just(StartResult.Failed(error = DisplayableError(error)))
        }
    }

    /**
     * Observable.never emits nothing and never completes, so SkipMe produces no result.
     */
    override fun execute(action: StartAction): Observable<StartResult> = when (action) {
        is StartAction.SkipMe -> Observable.never()
        is StartAction.UpdateAgreement -> Observable.just(StartResult.CanStart(canStart = action.isAgree))
    }
}
