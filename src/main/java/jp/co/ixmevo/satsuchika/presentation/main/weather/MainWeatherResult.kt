/*
 * Outcomes the processor emits: a failure wrapping a displayable error, a finished load with rows
 * and colour pattern, or a confirmed pattern change.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class MainWeatherResult : MviResult {
    data class Failed(val error: DisplayableError) : MainWeatherResult()
    data class CompletedLoadWeather(val weatherDatas: List<WeatherData>, val colorPattern: ColorPattern) : MainWeatherResult()
    data class CompletedUpdateColorPattern(val colorPattern: ColorPattern) : MainWeatherResult()
}
