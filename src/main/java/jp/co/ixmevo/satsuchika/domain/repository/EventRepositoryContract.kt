/*
 * Contract for loading one event by id, today's events or future events, each with a forceUpdate
 * flag.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Event

interface EventRepositoryContract {
    fun event(id: Int, forceUpdate: Boolean): Single<Event>
    fun todayEvents(forceUpdate: Boolean): Single<List<Event>>
    fun futureEvents(forceUpdate: Boolean): Single<List<Event>>
}
