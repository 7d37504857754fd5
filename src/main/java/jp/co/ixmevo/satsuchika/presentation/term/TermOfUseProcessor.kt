/*
 * Turns term-of-use actions into result streams. The only action, SkipMe, gives a stream that
 * never emits or completes. process turns any error from execute into one Failed result.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import io.reactivex.Observable
import io.reactivex.functions.Function

import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class TermOfUseProcessor : MviProcessor<TermOfUseAction, TermOfUseResult>(), TermOfUseContract.Processor {

    override fun execute(action: TermOfUseAction): Observable<TermOfUseResult> =
        when (action) {
            is TermOfUseAction.SkipMe -> Observable.never<TermOfUseResult>()
        }

    /**
     * Errors from execute become one Failed result instead of ending the caller's stream with an
     * error.
     */
    override fun process(action: TermOfUseAction): Observable<TermOfUseResult> =
        execute(action).onErrorResumeNext(Function { error: Throwable ->
            Observable.just<TermOfUseResult>(TermOfUseResult.Failed(DisplayableError(error)))
        })

}
