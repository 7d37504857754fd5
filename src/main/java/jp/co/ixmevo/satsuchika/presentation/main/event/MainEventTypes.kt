/*
 * Maps a repository Event to an EventListData row, copying its fields as they are and converting
 * fromDate and toDate with the toDate extension.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.misc.toDate

fun Event.toEventListData(): EventListData {
    return EventListData(
            id = id,
            title = title,
            fromDate = fromDate.toDate(),
            toDate = toDate.toDate(),
            time = time,
            place = place,
            imageUrl = imageUrl
    )
}
