/*
 * Processor whose process returns a stream that never emits or completes, whatever the action.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import io.reactivex.rxjava3.core.Observable

internal class StartProcessorMock : StartContract.Processor {
    override fun process(action: StartAction): Observable<StartResult> {
        return Observable.never()
    }
}
