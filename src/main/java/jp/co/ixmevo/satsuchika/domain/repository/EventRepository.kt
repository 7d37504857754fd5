/*
 * Contract for loading events as today's list, future list or one event by id. Each call takes a
 * forceUpdate flag.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.rxjava3.core.Single
import jp.co.ixmevo.satsuchika.data.entity.Event

interface EventRepository {
    fun todayEvents(forceUpdate: Boolean): Single<List<Event>>
    fun futureEvents(forceUpdate: Boolean): Single<List<Event>>
    fun event(id: Int, forceUpdate: Boolean): Single<Event>
}
