/*
 * Groups the trains' "HH:MM" departure strings into an hour-to-minutes map whose keys follow the
 * service day, so hours 0 to 4 come after 23.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain

/**
 * 0時 ~ 4時の間は前日24時 ~ 28時 として扱う
 */
fun List<SubwayTrain>.toMap(): Map<Int, List<Int>> {
    // Minutes keep their input order within each hour, and associate keeps the sorted hour order.
    return this
        // Mapの状態に持っていく(重複しているので最後にまとめる)
        .fold(mutableMapOf<Int, MutableList<Int>>()) { acc, SubwayTrain ->
            val (hour, minute) = SubwayTrain.departure.split(":").let {
                it[0].toInt() to it[1].toInt()
            }

            if (!acc.containsKey(hour)) {
                acc[hour] = mutableListOf()
            }

            acc[hour]?.add(minute)

            acc
        }
        // 0時~4時台は24時~28時台とみなして並べる
        .toList()
        .sortedWith { first, second ->
            val firstHour = if (first.first < 5) first.first + 24 else first.first
            val secondHour = if (second.first < 5) second.first + 24 else second.first
            firstHour.compareTo(secondHour)
        }
        .associate { (hour, minutes) -> hour to minutes.toList() }
}
