/*
 * Maps a data-layer event onto display data, copying fields one-to-one except place, which becomes
 * placeDetail.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.satsuchika.data.entity.Event

fun Event.toEventDetailData() = EventDetailData(
  title = title,
  imageUrl = imageUrl,
  dateDetail = dateDetail,
  placeDetail = place,
  content = content,
  flyerName = flyerName,
  flyerLink = flyerLink,
  sponsor = sponsor,
  inquiry = inquiry
)
