/*
 * Loads hourly weather from the API and passes it through CacheComposer, with the caller's
 * forceUpdate flag and a query over stored Weather entities. It then sorts the entries by their
 * parsed dateTime, earliest first.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.data.entity.Weather
import jp.co.ixmevo.satsuchika.domain.CacheComposer
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.misc.toDate

class WeatherRepository(private val entityStore: EntityStoreContract, private val api: Api): WeatherRepositoryContract {
    override fun weathers(forceUpdate: Boolean): Single<List<Weather>> = api.weather()
        .map { it.hourly }
        .compose(CacheComposer.generate(entityStore, forceUpdate, 0.0, entityStore.where(Weather::class.java)))
        .map { it.sortedBy { weather -> weather.dateTime.toDate() } }
}
