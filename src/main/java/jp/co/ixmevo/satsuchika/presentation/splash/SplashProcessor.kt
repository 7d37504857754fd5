/*
 * Turns splash actions into a stream of results. Initialize emits InFlight, checks the app
 * version, refreshes the cached subway timetable, and then reports whether this is a first launch,
 * judged by whether the terms of use were agreed. Offline errors are tolerated once the terms are
 * agreed, and timeouts and lost connections are retried after one second. Any error left over
 * becomes a single Failed result.
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.util.concurrent.TimeUnit
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.AppStatus
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepositoryContract
import jp.co.ixmevo.satsuchika.misc.AppError
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.splash.SplashAction.Initialize
import jp.co.ixmevo.satsuchika.presentation.splash.SplashAction.SkipMe
import jp.co.ixmevo.satsuchika.presentation.splash.SplashResult.Failed
import jp.co.ixmevo.satsuchika.presentation.splash.SplashResult.InFlight
import jp.co.ixmevo.satsuchika.presentation.splash.SplashResult.LoadCompletedFirstTimeLaunch
import jp.co.ixmevo.satsuchika.provider.mainThread

class SplashProcessor(
        private val versionRepository: VersionRepositoryContract,
        private val settingRepository: SettingRepositoryContract,
        private val subwayRepository: SubwayRepositoryContract
) : MviProcessor<SplashAction, SplashResult>(), SplashContract.Processor {

    /**
     * Errors that escape execute, including those the retry passes on, end the stream with one
     * Failed result instead of an error signal.
     */
    override fun process(action: SplashAction): Observable<SplashResult> =
            execute(action).onErrorResumeNext {
                Observable.just(Failed(DisplayableError(it)))
            }

    /**
     * SkipMe maps to Observable.never(), which emits nothing and never completes, so it produces
     * no result.
     */
    override fun execute(
            action: SplashAction
    ): Observable<SplashResult> =
            when (action) {
                is Initialize -> initialize()
                is SkipMe -> Observable.never()
            }

    /**
     * The steps run in order: version check, then timetable caching. The filter sits before the
     * retry, so an offline error it swallows completes instead of retrying, and retryWhen
     * resubscribes both steps starting from the version check.
     */
    private fun initialize(): Observable<SplashResult> =
            checkVersion()
                    .andThen(cacheSubwayTimetable())
                    .compose(getRetryFilter())
                    .compose(getRetryComposer())
                    .andThen(
                            Observable.defer<SplashResult> {
                                // defer reads the setting only when loading finishes, so a user
                                // who agreed gets LoadCompletedFirstTimeLaunch(false) and one who
                                // has not gets true.
                                if (settingRepository.isAgreedTermsOfUse)
                                    Observable.just(LoadCompletedFirstTimeLaunch(false))
                                else
                                    Observable.just(LoadCompletedFirstTimeLaunch(true))
                            }
                    )
                    .startWith(InFlight)

    /**
     * Completes when the status for the stored app version is Acceptable; any other status fails
     * with UnsupportedVersion.
     */
    private fun checkVersion(): Completable =
            versionRepository.appStatus(settingRepository.getAppVersion())
                    .onErrorResumeNext { Single.just(AppStatus.Acceptable) } // a failed version check counts as acceptable
                    .flatMapCompletable {
                        if (it == AppStatus.Acceptable) {
                            Completable.complete()
                        } else {
                            Completable.error(AppError.UnsupportedVersion)
                        }
                    }

    /**
     * Compares the remote revision with the revision of the timetable read with cache = false, and
     * fetches with cache = true only when that revision is missing or older.
     */
    private fun cacheSubwayTimetable(): Completable {
        val subwayRevisionObservable = subwayRepository.revision()
        val cachedRevisionObservable = subwayRepository
                .timetable(cache = false)
                .map { it.revision }

        return Singles
                .zip(subwayRevisionObservable, cachedRevisionObservable)
                .flatMapCompletable {
                    val subwayRevision = it.first
                    val cachedRevision = it.second
                    // Example: a remote revision of 5 with a stored 5 or 6 skips the fetch, while
                    // a stored 4 or a null revision calls timetable(cache = true), whose value
                    // toCompletable discards.
                    if (cachedRevision != null && (cachedRevision >= subwayRevision)) {
                        Completable.complete()
                    } else {
                        subwayRepository
                                .timetable(cache = true)
                                .toCompletable()
                    }
                }
    }

    /**
     * Offline errors become completion only for users who already agreed to the terms of use, so
     * they can proceed without a network; for users who have not agreed, and for every other
     * error, the error still propagates.
     */
    private fun getRetryFilter(): CompletableTransformer =
            CompletableTransformer { observable ->
                observable.onErrorResumeNext { throwable ->
                    if (throwable is AppError.InternetOffline) {
                        if (settingRepository.isAgreedTermsOfUse) {
                            Completable.complete()
                        } else {
                            Completable.error(throwable)
                        }
                    } else {
                        Completable.error(throwable)
                    }
                }
            }

    /**
     * Each matching error resubscribes the upstream after a one-second timer on the mainThread()
     * scheduler, and any other error passes through. No retry count is kept, so retries continue
     * while these errors recur.
     */
    private fun getRetryComposer(): CompletableTransformer =
            CompletableTransformer { observable ->
                observable.retryWhen {
                    it.flatMap { error ->
                        // retry after one second on timeouts and lost connections
                        if (error is AppError.RequestTimeout ||
                                error == AppError.NetworkConnectionWasLost) {
                            Flowable.timer(1L, TimeUnit.SECONDS, mainThread())
                        } else {
                            Flowable.error(error)
                        }
                    }
                }
            }
}
