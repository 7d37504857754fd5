/*
 * Actions of the weather screen: do nothing, load weather with a forceUpdate flag, or apply a new
 * color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

/**
 * 処理
 */
sealed class MainWeatherAction : MviAction {
    object SkipMe : MainWeatherAction()
    data class LoadWeather(val forceUpdate: Boolean) : MainWeatherAction()
    data class UpdateColorPattern(val colorPattern: ColorPattern) : MainWeatherAction()
}
