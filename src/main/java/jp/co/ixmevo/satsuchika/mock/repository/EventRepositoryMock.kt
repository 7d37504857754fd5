/*
 * Serves events built by testEvent that differ only in title. event ignores its id and forceUpdate
 * and always returns "テスト0". todayEvents gives seven events titled テスト1 to テスト7, and futureEvents
 * gives five titled テスト8 to テスト12.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Single
import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryContract
import jp.co.ixmevo.satsuchika.misc.format
import java.util.Date

class EventRepositoryMock : EventRepositoryContract {
    override fun event(id: Int, forceUpdate: Boolean) = Single.just(testEvent("テスト0"))

    override fun todayEvents(forceUpdate: Boolean): Single<List<Event>> =
            Single.just(listOf(
                    testEvent("テスト1"),
                    testEvent("テスト2"),
                    testEvent("テスト3"),
                    testEvent("テスト4"),
                    testEvent("テスト5"),
                    testEvent("テスト6"),
                    testEvent("テスト7")
            ))

    override fun futureEvents(forceUpdate: Boolean) =
            Single.just(listOf(
                testEvent("テスト8"),
                testEvent("テスト9"),
                testEvent("テスト10"),
                testEvent("テスト11"),
                testEvent("テスト12")
            ))

    /**
     * Start and end come from two separate Date() reads, formatted when this runs. Every event,
     * future ones included, therefore carries the current time, while the time range and place are
     * fixed text.
     */
    fun testEvent(title: String) =
            Event(start=Date().format(), end = Date().format(), time="10:30 〜 18:30", title=title, place_description = "北一条イベントスペース[東・西]")
}
