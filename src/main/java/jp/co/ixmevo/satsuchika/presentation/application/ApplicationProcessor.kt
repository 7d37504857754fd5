/*
 * Handles application actions. Initialize gives the settings repository a random UUID string when
 * none is stored and keeps any existing one.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import io.reactivex.Observable

import java.util.UUID

import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract

class ApplicationProcessor(private val settingRepository: SettingRepositoryContract) :
    MviProcessor<ApplicationAction, ApplicationResult>(), ApplicationContract.Processor {
    override fun process(action: ApplicationAction) = execute(action)

    override fun execute(action: ApplicationAction): Observable<ApplicationResult> = when (action) {
        is ApplicationAction.Initialize -> {
            if (settingRepository.uuid == null) {
                settingRepository.uuid = UUID.randomUUID().toString()
            }
            // No result is ever emitted and the stream never completes, so Initialize acts only
            // through its write to the repository.
            Observable.never()
        }
    }
}
