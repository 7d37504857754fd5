/*
 * Builds an EventItem from a data Event by copying its fields directly and converting both dates
 * with the toDate extension.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.misc.extension.toDate

fun EventItem(from: Event): EventItem =
    EventItem(
        id = from.id,
        title = from.title,
        fromDate = from.fromDate.toDate(),
        toDate = from.toDate.toDate(),
        time = from.time,
        place = from.place,
        imageUrl = from.imageUrl
    )
