/*
 * Groups trains' "hour:minute" departure strings into per-hour minute lists and orders the hours
 * as one service day running past midnight.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain

internal fun List<SubwayTrain>.toDepartureDataList(): List<DepartureData> {
    val map = HashMap<String, MutableList<String>>()

    forEach {
        val splitData = it.departure.split(":")
        // Each departure must contain a colon, or reading splitData[1] fails.
        val hour = splitData[0]
        val minute = splitData[1]

        if (!map.containsKey(hour)) {
            map[hour] = ArrayList()
        }

        map[hour]?.add(minute)
    }

    return map
        .toList()
        // 0〜4時は24〜28時として並べる
        .sortedWith(compareBy {
            // Hours 0 to 4 sort as 24 to 28, so "00" comes after "23" and "05" comes first.
            if (it.first.toInt() < 5) it.first.toInt() + 24 else it.first.toInt()
        })
        .map { DepartureData(hour = it.first.toInt().toString(), minutes = it.second) }
}
