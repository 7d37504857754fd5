/*
 * Holds one event's display data; each field has a default, and either date may be null.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import java.util.Date

data class EventItem(
    val id: Int = 0,
    val title: String = "",
    val fromDate: Date? = null,
    val toDate: Date? = null,
    val time: String = "",
    val place: String = "",
    val imageUrl: String = ""
)
