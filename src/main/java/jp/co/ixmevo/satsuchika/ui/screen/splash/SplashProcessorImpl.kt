/*
 * Runs the splash startup sequence and turns it into results for the splash screen. initialize
 * first checks that the app version is accepted, then refreshes the cached subway timetable when
 * needed. Offline errors are dropped once the terms are agreed, and timeouts or lost connections
 * are retried. It then reports whether the terms still need agreeing. process wraps execute so
 * that any failure left over becomes a Failed result instead of an error.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import jp.co.ixmevo.mvikit.base.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.AppStatus
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepository
import jp.co.ixmevo.satsuchika.error.AppError
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.misc.mainThread
import java.util.concurrent.TimeUnit

class SplashProcessorImpl(
    private val settingRepository: SettingRepository,
    private val versionRepository: VersionRepository,
    private val subwayRepository: SubwayRepository
) : MviProcessor<SplashAction, SplashResult>(), SplashContract.Processor {
    /**
     * SkipMe maps to Observable.never(), which emits nothing and never completes.
     */
    override fun execute(action: SplashAction): Observable<SplashResult> =
        when (action) {
            is SplashAction.Initialize -> initialize()
            is SplashAction.SkipMe -> Observable.never()
        }

    override fun process(action: SplashAction): Observable<SplashResult> {
        // The error becomes one Failed item followed by completion, so subscribers never see
        // onError.
        return execute(action).onErrorResumeNext { error ->
            Observable.just(SplashResult.Failed(DisplayableError(error)))
        }
    }

    private fun initialize(): Observable<SplashResult> {
        // The retry composer comes after the filter, so offline errors it completes are never
        // retried. Each retry subscribes again to both checkVersion and cacheSubwayTimetable.
        return checkVersion()
            .andThen(cacheSubwayTimetable())
            .compose(getRetryFilter())
            .compose(getRetryComposer())
            .andThen<SplashResult>(Observable.defer {
                Observable.just(
                    if (settingRepository.isAgreedTermsOfUse)
                        SplashResult.DoneInitialize(false)
                    else
                        SplashResult.DoneInitialize(true)
                )
            }).startWithItem(SplashResult.InFlight)
    }

    private fun checkVersion(): Completable {
        // A failure to fetch the status counts as Acceptable. Only a status the repository
        // actually returns can stop startup.
        return versionRepository.appStatus(settingRepository.appVersion)
            .onErrorResumeNext { Single.just(AppStatus.Acceptable) }
            .flatMapCompletable { appStatus: AppStatus ->
                if (appStatus == AppStatus.Acceptable) {
                    Completable.complete() // continue
                } else {
                    Completable.error(AppError.UnsupportedVersion)
                }
            }
    }

    // Fetches the timetable again when its revision is behind revision().
    private fun cacheSubwayTimetable(): Completable {
        return Singles.zip(
            subwayRepository.revision(),
            subwayRepository.timetable(false).map { it.revision!! }
        ).flatMapCompletable { pair ->
            if (pair.second < pair.first) {
                subwayRepository.timetable(true).flatMapCompletable { Completable.complete() }
            } else {
                Completable.complete()
            }
        }
    }

    // Being offline is ignored once the terms of use have been agreed.
    private fun getRetryFilter() = CompletableTransformer { upstream ->
        upstream.onErrorResumeNext { error ->
            if (error is AppError.InternetOffline) {
                // Without agreement the offline error passes on to process, which turns it into a
                // Failed result.
                if (settingRepository.isAgreedTermsOfUse) {
                    Completable.complete()
                } else {
                    Completable.error(error)
                }
            } else {
                Completable.error(error)
            }
        }
    }

    // Retries after one second on a timeout or a lost connection.
    private fun getRetryComposer() = CompletableTransformer { upstream ->
        upstream.retryWhen { errors ->
            errors.flatMap { error ->
                when (error) {
                    is AppError.RequestTimeout,
                    AppError.NetworkConnectionWasLost -> Flowable.timer(1, TimeUnit.SECONDS, mainThread())
                    else -> Flowable.error(error)
                }
            }
        }
    }
}
