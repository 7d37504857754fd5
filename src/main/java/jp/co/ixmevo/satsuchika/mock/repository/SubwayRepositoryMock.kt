/*
 * Serves fixed subway data through the repository contract, so each method wraps a constant or
 * freshly built value in an RxJava Single and ignores forceUpdate and date. One revision string
 * backs both revision lookups and the timetable, so they always agree. trains builds a synthetic
 * list again on each subscription. nextTrain returns one train whose only field that depends on
 * the arguments is its next station.
 */
package jp.co.ixmevo.satsuchika.mock.repository

import io.reactivex.Single
import io.realm.RealmList
import java.util.Date
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformation
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformationListItem
import jp.co.ixmevo.satsuchika.data.entity.SubwayTimetable
import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryContract
import jp.co.ixmevo.satsuchika.presentation.misc.Direction
import jp.co.ixmevo.satsuchika.presentation.misc.Line
import jp.co.ixmevo.satsuchika.presentation.misc.Station

class SubwayRepositoryMock : SubwayRepositoryContract {

    /**
     * Shared by revisionFromCache, revision and timetable, so the cached and fresh revisions are
     * never different and changing this value changes all three.
     */
    private val REVISION = "2016-07-25 03:00:00"

    override fun revisionFromCache(): Single<String> {
        return Single.just(REVISION)
    }
    override fun revision(): Single<String> {
        return Single.just(REVISION)
    }

    override fun timetable(forceUpdate: Boolean): Single<SubwayTimetable> {
        // Only revision is set, and every other timetable field keeps the entity's defaults.
        return Single.just(SubwayTimetable(revision = REVISION))
    }

    override fun information(forceUpdate: Boolean): Single<SubwayInformation> {
        // The operating-lines list holds exactly one entry, the Tozai line name.
        return Single.just(SubwayInformation(operatingLines = RealmList(Line.Tozai.lineName)))
    }

    override fun informationList(forceUpdate: Boolean): Single<List<SubwayInformationListItem>> {
        // Six equal items, and each one is a new object from mockInformationListItem.
        return Single.just(listOf(
                mockInformationListItem(),
                mockInformationListItem(),
                mockInformationListItem(),
                mockInformationListItem(),
                mockInformationListItem(),
                mockInformationListItem()))
    }

    override fun trains(station: String, line: String, direction: String, date: Date): Single<Pair<Boolean, List<SubwayTrain>>> {
        // defer builds the list again on every subscription instead of once when trains is called.
        // The Boolean in the returned pair is always false.
        return Single.defer {
            val trains: MutableList<SubwayTrain> = mutableListOf()

            // create SubwayTrain(s)
            for (hourOrMinute in 0..500) {
                // One counter over the inclusive range 0..500 gives 501 trains and drives both
                // fields: 25 gives 01:25 and 75 gives 03:15. The pair repeats every 120 steps, so
                // 0, 120, 240, 360 and 480 all give 00:00, and the times are neither sorted nor
                // unique.
                val hour = "%02d".format(hourOrMinute % 24)
                val minute = "%02d".format(hourOrMinute % 60)
                val time = "$hour:$minute"
                // Each train takes line, station and direction straight from the arguments, with 0
                // as its first constructor argument.
                trains.add(SubwayTrain(
                        0,
                        line = line,
                        station = station,
                        direction = direction,
                        time = time))

            }

            // filter trains by station, line and direction.
            val filteredTrains: MutableList<SubwayTrain> = mutableListOf()
            for (train in trains) {
                // Every train above was built from these same three values, so each one passes and
                // all 501 are kept.
                if (train.station == station
                        && train.line == line
                        && train.direction == direction) { filteredTrains.add(train) }
            }

            Single.just(Pair(false, filteredTrains.toList()))
        }
    }

    /**
     * The result's station, line and direction are fixed whatever the arguments are, and date is
     * unused. Only nextStation follows line and direction, and any line or direction not matched
     * below falls back to one shared name. For example, Tozai with a Makomanai direction gets that
     * fallback.
     */
    override fun nextTrain(station: String, line: String, direction: String, date: Date): Single<SubwayTrain> {
        val sampleStation = Station.Sapporo.stationName

        val sampleLine = Line.Namboku.lineName

        var sampleDirection = Direction.Makomanai.directionName

        val sampleNextStation =
                if (line == Line.Namboku.lineName) {
                    when(direction) {
                        Direction.Makomanai.directionName -> "真駒内"
                        Direction.Asabu.directionName -> "麻生"
                        else -> "自衛隊前"
                    }
                } else if (line == Line.Tozai.lineName) {
                    when(direction) {
                        Direction.ShinSapporo.directionName -> "新さっぽろ"
                        Direction.Miyanosawa.directionName -> "宮の沢"
                        else -> "自衛隊前"
                    }
                } else if (line  == Line.Toho.lineName) {
                    when(direction) {
                        Direction.Fukuzumi.directionName -> "福住"
                        Direction.Sakaemachi.directionName -> "栄町"
                        else -> "自衛隊前"
                    }
                } else
                    "自衛隊前"

        // Every call gets the same departure time.
        val sampleTime = "12:34"

        return Single.just(SubwayTrain(
                0,
                line = sampleLine,
                station = sampleStation,
                direction = sampleDirection,
                nextStation = sampleNextStation,
                time = sampleTime
        ))
    }

    /**
     * Each call builds a new item with the same fixed timestamp and description text.
     */
    private fun mockInformationListItem(): SubwayInformationListItem {
        return SubwayInformationListItem(dateTime = "2018-03-16T18:47:30+09:00", description = "2018年3月16日 18時23分に東豊線:学園前で障害が発生いたしました。\n東豊線:大通り(東豊線)←福住にて運行が停止しております。")
    }
}
