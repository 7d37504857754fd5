/*
 * Converts a Weather entity into display strings and icon data for one forecast row.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.satsuchika.data.entity.Weather
import jp.co.ixmevo.satsuchika.misc.hour
import jp.co.ixmevo.satsuchika.misc.toDate
import kotlin.math.roundToInt

fun Weather.toWeatherData(): WeatherData {
    val date = dateTime.toDate()
    val temp = temp.roundToInt().toString()
    // Rounds to the nearest ten: 47 becomes 4.7, rounds to 5, and gives "50".
    val precipChance = ((precipProb / 10.0).roundToInt() * 10).toString()
    val iconData = WeatherIconData.get(apiIconName = icon)
    // hour is null whenever toDate() returns null.
    val today = date?.hour()
    return WeatherData(
            temp = temp,
            precipProb = precipChance,
            weatherIcon = iconData,
            hour = today
    )
}
