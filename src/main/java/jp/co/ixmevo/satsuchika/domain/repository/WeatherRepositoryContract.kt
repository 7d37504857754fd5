/*
 * Contract for loading a list of weather entries, with a forceUpdate flag.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Weather

interface WeatherRepositoryContract {
    fun weathers(forceUpdate: Boolean): Single<List<Weather>>
}
