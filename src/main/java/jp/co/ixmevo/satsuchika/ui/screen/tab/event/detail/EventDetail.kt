/*
 * Holds the text shown on an event's detail screen, with each field defaulting to empty. The
 * secondary constructor copies the fields from an Event, taking placeDetail from its place field.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.satsuchika.data.entity.Event

data class EventDetail(
    val title: String = "",
    val imageUrl: String = "",
    val dateDetail: String = "",
    val placeDetail: String = "",
    val content: String = "",
    val flyerName: String = "",
    val flyerLink: String = "",
    val sponsor: String = "",
    val inquiry: String = "") {
  constructor(from: Event) : this(from.title, from.imageUrl, from.dateDetail, from.place, from.content,
      from.flyerName, from.flyerLink, from.sponsor, from.inquiry)
}
