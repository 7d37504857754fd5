/*
 * Turns shop actions into results. Load emits a single DoneLoad carrying the stored access token.
 * SkipMe never emits or completes. Any error raised while executing becomes one Failed result.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class ShopProcessorImpl(
    private val settingRepository: SettingRepository,
) : MviProcessor<ShopAction, ShopResult>(), ShopContract.Processor {

    override fun process(action: ShopAction): Observable<ShopResult> {
        return execute(action)
            .onErrorResumeNext {
                Observable.just(ShopResult.Failed(DisplayableError(it)))
            }
    }

    override fun execute(action: ShopAction): Observable<ShopResult> {
        return when (action) {
            is ShopAction.SkipMe -> Observable.never()
            is ShopAction.Load -> load()
        }
    }

    private fun load(): Observable<ShopResult> {
        return Observable.just<ShopResult>(
            ShopResult.DoneLoad(settingRepository.accessToken)
        )
    }
}
