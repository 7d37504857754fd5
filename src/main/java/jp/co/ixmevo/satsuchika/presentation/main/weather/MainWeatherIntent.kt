/*
 * Declares the events the main weather view can send: resume, pause, a colour pattern change
 * carrying the new pattern, and a weather data change.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.misc.Logger
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class MainWeatherIntent : MviIntent {
    object OnResume : MainWeatherIntent(), Logger.NoLog
    object OnPause : MainWeatherIntent(), Logger.NoLog
    data class OnChangedColorPattern(val colorPattern: ColorPattern) : MainWeatherIntent(), Logger.NoLog
    object OnChangedWeatherData : MainWeatherIntent(), Logger.NoLog
}
