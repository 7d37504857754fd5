/*
 * One weather entry, with display strings, an icon and an optional hour, all defaulted.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

data class WeatherData(
        val temp: String = "",
        val precipProb: String = "",
        val weatherIcon: WeatherIconData = WeatherIconData.Sunny,
        val hour: Int? = null
)
