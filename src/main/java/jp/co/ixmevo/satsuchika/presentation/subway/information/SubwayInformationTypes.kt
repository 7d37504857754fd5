/*
 * Maps a repository list item to InformationData, keeping its post time and message.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.satsuchika.data.entity.SubwayInformationListItem

fun SubwayInformationListItem.toInformationData() =
        InformationData(postTime, message)
