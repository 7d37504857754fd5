/*
 * Row model for the event list: one data class holds real events and three marker rows, told apart
 * by type. The defaults let the factory methods build header and empty rows from just a type, and
 * the adapter then ignores the event fields for those rows.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import java.util.Date

data class EventListData (
        val eventId: Int = 0,
        val title: String = "",
        val fromDate: Date? = null,
        val toDate: Date? = null,
        val time: String = "",
        val place: String = "",
        val imageUrl: String = "",
        val type: ItemType = ItemType.Event
) {
    enum class ItemType {
        Event,
        TodayHeader,
        FutureHeader,
        NoEvent
    }

    companion object {
        fun todayHeader(): EventListData {
            return EventListData(type = ItemType.TodayHeader)
        }

        fun futureHeader(): EventListData {
            return EventListData(type = ItemType.FutureHeader)
        }

        fun noEventItem(): EventListData {
            return EventListData(type = ItemType.NoEvent)
        }
    }
}
