/*
 * Turns stamp rally actions into results by reading or writing the access token in the setting
 * repository. process delegates to execute, which picks a branch for each action, and turns any
 * error signal into a Failed result.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError

class StampRallyProcessor(
        private val settingRepository: SettingRepositoryContract
) : MviProcessor<StampRallyAction, StampRallyResult>(), StampRallyContract.Processor {

    override fun process(action: StampRallyAction): Observable<StampRallyResult> {
        return execute(action)
                .onErrorResumeNext { error ->
                    Observable.just(StampRallyResult.Failed(DisplayableError(error)))
                }
    }

    override fun execute(action: StampRallyAction): Observable<StampRallyResult> {
        return when (action) {
            is StampRallyAction.SkipMe -> Observable.never()
            is StampRallyAction.LoadAccessToken -> loadAccessToken()
            is StampRallyAction.SaveAccessToken -> saveAccessToken(action.accessToken)
        }
    }

    private fun loadAccessToken(): Observable<StampRallyResult> {
        return Observable.just(StampRallyResult.DoneLoadAccessToken(settingRepository.accessToken))
    }

    private fun saveAccessToken(accessToken: String): Observable<StampRallyResult> {
        // Deferred so the write happens at subscription; an exception from the setter becomes an
        // error that process maps to Failed.
        return Observable.defer {
            settingRepository.accessToken = accessToken
            Observable.just(StampRallyResult.DoneSaveAccessToken(accessToken))
        }
    }
}
