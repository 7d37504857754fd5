/*
 * Returns eight hourly weather entries, one for each hour from 9 through 16. testWeather builds
 * each one with the same temperature, rain probability and condition, and forceUpdate is ignored.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Weather
import jp.co.ixmevo.satsuchika.domain.repository.WeatherRepositoryContract

class WeatherRepositoryMock : WeatherRepositoryContract {
    override fun weathers(forceUpdate: Boolean): Single<List<Weather>> {
        return Single.just(listOf(
                testWeather(9),
                testWeather(10),
                testWeather(11),
                testWeather(12),
                testWeather(13),
                testWeather(14),
                testWeather(15),
                testWeather(16)
        ))
    }

    /**
     * Only the hour inside the date string changes with the argument.
     */
    fun testWeather(hour: Int): Weather {
        return Weather(temp = 30.0, date = "2018-07-01T${hour}:00:00+09:00", probabilityOfRaining = 50, weather = "sunny")
    }
}
