/*
 * Turns setting actions into results. process wraps execute, so any error is emitted as a single
 * Failed result instead of ending the stream.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.error.DisplayableError

class SettingProcessorImpl : MviProcessor<SettingAction, SettingResult>(),
    SettingContract.Processor {

    override fun process(action: SettingAction): Observable<SettingResult> =
        execute(action)
            .onErrorResumeNext { Observable.just(SettingResult.Failed(DisplayableError(it))) }

    override fun execute(action: SettingAction): Observable<SettingResult> =
        when (action) {
            is SettingAction.SkipMe -> Observable.never<SettingResult>()
        }
}
