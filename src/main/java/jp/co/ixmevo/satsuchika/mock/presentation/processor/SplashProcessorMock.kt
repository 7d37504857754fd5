/*
 * Stands in for the splash processor by mapping each SplashAction to an Observable of
 * SplashResult. Initialize reads RingVolume.volume once and emits InFlight first, then the outcome
 * picked by that value, then completes. SkipMe gives a stream that never emits and never
 * completes.
 */
package jp.co.ixmevo.satsuchika.mock.presentation.processor

import io.reactivex.Observable
import jp.co.ixmevo.satsuchika.mock.misc.RingVolume
import jp.co.ixmevo.satsuchika.misc.AppError
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.splash.SplashAction
import jp.co.ixmevo.satsuchika.presentation.splash.SplashContract
import jp.co.ixmevo.satsuchika.presentation.splash.SplashResult

class SplashProcessorMock : SplashContract.Processor {
    override fun process(action: SplashAction) = when (action) {
        is SplashAction.Initialize -> initialize()
        is SplashAction.SkipMe -> Observable.never<SplashResult>()
    }

    // The current ring volume picks which splash outcome the mock emits
    private fun initialize() = Observable.just(RingVolume.volume)
        .flatMap { it ->
            when (it) {
                0 -> Observable.just(SplashResult.LoadCompletedFirstTimeLaunch(false))
                1 -> Observable.just(SplashResult.LoadCompletedFirstTimeLaunch(true))
                // Volume 2, like any value outside 0 to 4, leaves the stream at InFlight with no
                // completion. By contrast, volume 3 emits InFlight, then Failed wrapping
                // InternetOffline, and then completes.
                2 -> Observable.never<SplashResult>()
                3 -> Observable.just(SplashResult.Failed(DisplayableError(AppError.InternetOffline)))
                4 -> Observable.just(SplashResult.Failed(DisplayableError(AppError.UnsupportedVersion)))
                else -> Observable.never<SplashResult>()
            }
        }.startWith(SplashResult.InFlight)
}
