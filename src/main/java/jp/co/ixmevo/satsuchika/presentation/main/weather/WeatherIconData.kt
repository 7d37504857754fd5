/*
 * Maps the icon names from the weather API to drawables for each color pattern. Night uses
 * nightId, which falls back to noonEveningId when only one drawable is given.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

enum class WeatherIconData (
        val noonEveningId: Int,
        val nightId: Int = noonEveningId
) {

    Sunny(
            R.drawable.weather_sunny,
            R.drawable.weather_sunny_night
    ),

    PartlyCloudy(
            R.drawable.weather_partly_cloudy,
            R.drawable.weather_partly_cloudy_night
    ),

    Cloudy(R.drawable.weather_cloudy),

    Rainy(R.drawable.weather_rainy),

    Snowy(R.drawable.weather_snowy),

    Thundery(R.drawable.weather_thundery);


    /**
     * Noon and Evening share one drawable. For example, Cloudy returns weather_cloudy for every
     * pattern.
     */
    fun getIconId(colorPattern: ColorPattern) = when(colorPattern) {
        ColorPattern.Noon, ColorPattern.Evening -> noonEveningId
        ColorPattern.Night -> nightId
    }

    companion object {
        /**
         * Any unmatched name falls back to Sunny, including a differently cased name or an empty
         * one.
         */
        fun get(apiIconName: String) = when(apiIconName) {
            "cloudy" -> Cloudy
            "rainy" -> Rainy
            "snowy" -> Snowy
            "sunny" -> Sunny
            "partly_cloudy" -> PartlyCloudy
            "thundery" -> Thundery
            else -> Sunny
        }
    }
}
