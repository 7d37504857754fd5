/*
 * Handles stamp actions by reading or writing the access token stored in SettingRepository, and
 * wraps each outcome as a result.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.error.DisplayableError

class StampProcessorImpl(
    private val settingRepository: SettingRepository,
) : MviProcessor<StampAction, StampResult>(),
    StampContract.Processor {
    /**
     * An error emitted by execute ends as one Failed result wrapping a DisplayableError, rather
     * than as an error signal.
     */
    override fun process(action: StampAction): Observable<StampResult> =
        execute(action)
            .onErrorResumeNext { throwable: Throwable -> Observable.just(StampResult.Failed(DisplayableError(throwable))) }

    override fun execute(action: StampAction): Observable<StampResult> =
        when (action) {
            is StampAction.SkipMe -> Observable.never()

            is StampAction.LoadAccessToken -> loadAccessToken()
            is StampAction.SaveAccessToken -> saveAccessToken(action.accessToken)
        }

    /**
     * Reads the token eagerly, when this method is called, not when the stream is subscribed.
     */
    private fun loadAccessToken(): Observable<StampResult> =
        Observable.just(
            StampResult.DoneLoadAccessToken(settingRepository.accessToken)
        )

    private fun saveAccessToken(accessToken: String?): Observable<StampResult> =
        Observable.defer {
            settingRepository.accessToken = accessToken
            Observable.just(StampResult.DoneSaveAccessToken(accessToken))
        }
}
