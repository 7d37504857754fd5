/*
 * Turns main-screen actions into results. A load marks the terms of use as agreed, and any error
 * becomes a Failed result instead of ending the stream.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class MainProcessorImpl(
    private val settingRepository: SettingRepository,
) : MviProcessor<MainAction, MainResult>(), MainContract.Processor {
    override fun process(action: MainAction): Observable<MainResult> {
        return execute(action).onErrorResumeNext { throwable: Throwable ->
            Observable.just(
                MainResult.Failed(DisplayableError(throwable))
            )
        }
    }

    /**
     * SkipMe maps to an observable that emits nothing and never completes, so it yields no result.
     */
    override fun execute(action: MainAction): Observable<MainResult> {
        return when (action) {
            is MainAction.SkipMe -> Observable.never()
            is MainAction.Load -> load()
        }
    }

    /**
     * Deferred so the repository write runs on each subscription, not when load is called.
     */
    private fun load(): Observable<MainResult> = Observable.defer {
        settingRepository.isAgreedTermsOfUse = true
        return@defer Observable.just(MainResult.DoneLoad)
    }
}
