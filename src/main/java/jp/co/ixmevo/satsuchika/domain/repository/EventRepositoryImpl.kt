/*
 * Serves events fetched from the API and passed through a cache composer backed by the entity
 * store. Each event is numbered by its position in the API list. The today and future lists split
 * that list on whether fromDate is already past, and both are sorted back into API order.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.rxjava3.core.Single
import jp.co.ixmevo.mvikit.extension.flatMapIterable
import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.domain.CacheComposer
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.misc.extension.toDate
import java.util.Date

class EventRepositoryImpl(private val entityStore: EntityStore, private val api: Api) : EventRepository {

    override fun todayEvents(forceUpdate: Boolean): Single<List<Event>> {
        return events(forceUpdate)
            .flatMapIterable()
            .filter { it.fromDate.toDate()?.let { date -> date <= Date() } ?: false }
            .toList()
            .map { it.sortedBy { obj -> obj.order } }
    }

    override fun futureEvents(forceUpdate: Boolean): Single<List<Event>> {
        return events(forceUpdate)
            .flatMapIterable()
            .filter { it.fromDate.toDate()?.let { date -> date > Date() } ?: false }
            .toList()
            .map { it.sortedBy { obj -> obj.order } }
    }

    override fun event(id: Int, forceUpdate: Boolean): Single<Event> {
        // first throws when no id matches, so the Single fails with NoSuchElementException.
        return events(forceUpdate).map { list -> list.first { it.id == id } }
    }

    private fun events(forceUpdate: Boolean): Single<List<Event>> {
        return api.events()
            .map { list -> list.forEachIndexed { index, event -> event.order = index }.let { list } }
            .compose(CacheComposer.generate(entityStore, forceUpdate, 0.0, entityStore.where(Event::class.java)))
    }
}
