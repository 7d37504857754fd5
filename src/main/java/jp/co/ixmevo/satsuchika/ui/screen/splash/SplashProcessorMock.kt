/*
 * Answers splash actions without any repositories. It chooses the Initialize result from the
 * current media stream volume, so each result can be produced by setting the device volume. Only
 * Initialize produces output.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import android.content.Context
import android.media.AudioManager
import android.util.Log
import io.reactivex.rxjava3.core.Observable
import jp.co.ixmevo.satsuchika.error.AppError
import jp.co.ixmevo.satsuchika.error.DisplayableError

class SplashProcessorMock(context: Context) : SplashContract.Processor {
    private val audioVolume = AudioVolume(context)

    /**
     * SkipMe never emits or completes, the same as in the repository-backed processor.
     */
    override fun process(action: SplashAction): Observable<SplashResult> =
        when (action) {
            is SplashAction.Initialize -> initialize()
            is SplashAction.SkipMe -> Observable.never()
        }

    // The media volume selects which result is emitted.
    private fun initialize(): Observable<SplashResult> {
        // Observable.just reads the volume once, when initialize is called, not on each
        // subscription.
        return Observable.just(audioVolume.getVolume()).map { volume ->
            when ("production") {
                "production" -> Unit
                else -> Log.d("jp.co.ixmevo.satsuchika".split(".").last(), "VOLUME: $volume")
            }
            // For example, volume 3 gives Failed with InternetOffline. Any volume above 4 falls
            // back to InFlight, as 0 does.
            when (volume) {
                0 -> SplashResult.InFlight
                1 -> SplashResult.DoneInitialize(isFirstTimeLaunch = false)
                2 -> SplashResult.DoneInitialize(isFirstTimeLaunch = true)
                3 -> SplashResult.Failed(DisplayableError(AppError.InternetOffline))
                4 -> SplashResult.Failed(DisplayableError(AppError.UnsupportedVersion))
                else -> SplashResult.InFlight
            }
        }
    }

    private class AudioVolume(private val context: Context) {
        /**
         * The system service is looked up on the first getVolume call and reused after that.
         */
        private val audioManager: AudioManager by lazy {
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        fun getVolume(): Int {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
    }
}
