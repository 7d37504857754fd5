/*
 * Holds the display strings for one event's detail screen; every field defaults to empty.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

data class EventDetailData(
  val title: String = "", val imageUrl: String = "", val dateDetail: String = "",
  val placeDetail: String = "", val content: String = "", val flyerName: String = "",
  val flyerLink: String = "", val sponsor: String = "", val inquiry: String = ""
)
