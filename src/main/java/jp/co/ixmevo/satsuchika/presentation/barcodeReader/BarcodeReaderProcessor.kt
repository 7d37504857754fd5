/*
 * Maps each barcode reader action to an observable of results, using the access token held by the
 * setting repository. process is the entry point: it delegates to execute and replaces an error
 * signal with one Failed result, after which the stream completes.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import io.reactivex.Observable
import io.reactivex.functions.Function
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class BarcodeReaderProcessor(
    private val settingRepository: SettingRepositoryContract
) : MviProcessor<BarcodeReaderAction, BarcodeReaderResult>(), BarcodeReaderContract.Processor {
    // Any error is turned into a Failed result instead of ending the stream
    override fun process(action: BarcodeReaderAction): Observable<BarcodeReaderResult> =
        this.execute(action)
            .onErrorResumeNext(Function { error: Throwable ->
                Observable.just(BarcodeReaderResult.Failed(DisplayableError(error)))
            })

    /**
     * A missing token becomes an empty string, so LoadCompletedAccessToken never carries null.
     * SkipMe returns Observable.never(), which emits nothing and never completes.
     */
    override fun execute(action: BarcodeReaderAction): Observable<BarcodeReaderResult> =
        when (action) {
            is BarcodeReaderAction.LoadAccessToken -> Observable.just(
                BarcodeReaderResult.LoadCompletedAccessToken(
                    settingRepository.accessToken ?: ""
                )
            )
            is BarcodeReaderAction.SkipMe -> Observable.never()
        }
}
