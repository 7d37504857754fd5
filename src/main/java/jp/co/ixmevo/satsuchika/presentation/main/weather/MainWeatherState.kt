/*
 * Render state for the weather view: an optional error, a loading flag, weather rows and the
 * active colour pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

data class MainWeatherState(
    val error: DisplayableError? = null,
    val isLoading: Boolean = false,
    val weatherDatas: List<WeatherData> = emptyList(),
    val colorPattern: ColorPattern = ColorPattern.now()
) : MviState {
    companion object {
        /**
         * ColorPattern.now() runs on every construction, so each call may carry a different
         * pattern.
         */
        fun default(): MainWeatherState = MainWeatherState()
    }
}
