/*
 * Each action maps to a result stream; SkipMe gives Observable.never(), which emits nothing and
 * never completes.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import io.reactivex.Observable

import jp.co.ixmevo.mvikit.bases.MviProcessor

class LinkProcessor : MviProcessor<LinkAction, LinkResult>(), LinkContract.Processor {
    override fun execute(action: LinkAction): Observable<LinkResult> = when (action) {
        is LinkAction.SkipMe -> Observable.never()
    }
}
