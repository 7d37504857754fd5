/*
 * Maps settings actions to results; SkipMe yields an Observable that never emits or completes, so
 * it produces no result.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor

class SettingProcessor : MviProcessor<SettingAction, SettingResult>(), SettingContract.Processor {
    override fun execute(action: SettingAction): Observable<SettingResult> {
        return when (action) {
            is SettingAction.SkipMe -> {
                Observable.never()
            }
        }
    }
}
