/*
 * Picks a Noon, Evening or Night palette (three menu colors, a background drawable and a text
 * color) from the current hour, or from the current second in the mock flavor. A shared
 * BehaviorSubject is seeded with the pattern when the companion initializes and is recomputed
 * every 10 seconds on the main thread. Subscribers to updateTimerSubject hear only changes, while
 * now() reads the latest value.
 */
package jp.co.ixmevo.satsuchika.presentation.misc.colorpattern

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import jp.co.ixmevo.satsuchika.BuildConfig
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.provider.mainThread

enum class ColorPattern(
    val menu1Id: Int, val menu2Id: Int, val menu3Id: Int,
    val bgId: Int, val textId: Int
) {
    Noon(
        R.color.noonMenuLightBlue, R.color.noonMenuBrown,
        R.color.noonMenuBlue, R.drawable.bg_noon, R.color.grayscale4
    ),

    Evening(
        R.color.eveningMenuOrange, R.color.eveningMenuBrown1,
        R.color.eveningMenuBrown2, R.drawable.bg_evening, R.color.grayscale4
    ),

    Night(
        R.color.nightMenuNavy, R.color.nightMenuYellow1,
        R.color.nightMenuYellow2, R.drawable.bg_night, R.color.white
    );

    companion object {
        /**
         * The interval subscription is made once here and its result is discarded, so nothing in
         * this file stops it.
         */
        private val subject = BehaviorSubject.createDefault(update()).apply {
            Observable.interval(10 * 1000L, TimeUnit.MILLISECONDS, mainThread())
                .map { update() }
                .subscribe(this)
        }

        /**
         * distinctUntilChanged drops repeated ticks of the same pattern, and hide keeps callers
         * from pushing values into the subject.
         */
        val updateTimerSubject: Observable<ColorPattern> =
            subject.distinctUntilChanged().hide()

        /**
         * Computes the pattern directly if the subject holds no value.
         */
        fun now() = subject.value ?: update()

        /**
         * In mock, seconds 20 to 29 and 50 to 59 reach the else branch and give Night.
         */
        private fun update() = when(BuildConfig.FLAVOR) {
            "mock" -> {
                // the mock flavor switches the pattern every 10 seconds
                when(Calendar.getInstance().get(Calendar.SECOND)) {
                    in 0..9 -> Noon
                    in 10..19 -> Evening
                    in 30..39 -> Noon
                    in 40..49 -> Evening
                    else -> Night
                }
            }
            else -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toColorPattern()
        }
    }
}
