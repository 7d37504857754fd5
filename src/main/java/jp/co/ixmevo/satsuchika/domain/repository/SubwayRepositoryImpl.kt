/*
 * Fetches subway timetable, revision and service information from the API, keeps them in
 * EntityStore, and answers which stored trains apply at a given moment. timetable() downloads the
 * revision and the timetable together, derives a sortable departure24 for each listed train, wipes
 * the old timetable rows and hands the result to the cache composer. trains() and nextTrain() then
 * query stored SubwayTrain rows by day type, station, line and direction. Times after midnight
 * count as part of the previous day's service until that day's last train has left, so the chosen
 * day type depends on both the calendar and the stored last train.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformation
import jp.co.ixmevo.satsuchika.data.entity.SubwayInformationListItem
import jp.co.ixmevo.satsuchika.data.entity.SubwayNambokuLine
import jp.co.ixmevo.satsuchika.data.entity.SubwayNambokuLineDirection
import jp.co.ixmevo.satsuchika.data.entity.SubwayTimetable
import jp.co.ixmevo.satsuchika.data.entity.SubwayTohoLine
import jp.co.ixmevo.satsuchika.data.entity.SubwayTohoLineDirection
import jp.co.ixmevo.satsuchika.data.entity.SubwayTozaiLine
import jp.co.ixmevo.satsuchika.data.entity.SubwayTozaiLineDirection
import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain
import jp.co.ixmevo.satsuchika.data.entity.SubwayTrain.DayType
import jp.co.ixmevo.satsuchika.domain.CacheComposer
import jp.co.ixmevo.satsuchika.domain.SingleCacheComposer
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.misc.extension.dayOfWeek
import jp.co.ixmevo.satsuchika.misc.extension.day
import jp.co.ixmevo.satsuchika.misc.extension.hour
import jp.co.ixmevo.satsuchika.misc.extension.isNationalHoliday
import jp.co.ixmevo.satsuchika.misc.extension.minute
import jp.co.ixmevo.satsuchika.misc.extension.month
import jp.co.ixmevo.satsuchika.misc.extension.toCalendar
import java.util.Calendar
import java.util.Date

/**
 * The api supplies fresh data, while entityStore holds the stored copy that every train query
 * reads.
 */
class SubwayRepositoryImpl(
    private val entityStore: EntityStore,
    private val api: Api
) : SubwayRepository {

    override fun revision(): Single<String> {
        return api.subwayRevision()
            .map { it.revision }
    }

    /**
     * Reads the revision of the stored timetable and falls back to "0" when that revision is null;
     * first() is taken on the stored rows, so a timetable must already be stored.
     */
    override fun revisionFromCache(): Single<String> {
        return Single.just(entityStore
            .where(SubwayTimetable::class.java)
            .all()
            .first()
            .revision ?: "0")
    }

    /**
     * Zips the two API calls so the timetable is stamped with the revision fetched alongside it;
     * if either call fails, the zipped Single fails.
     */
    override fun timetable(forceUpdate: Boolean): Single<SubwayTimetable> {
        return Singles.zip(
            api.subwayRevision(),
            api.subwayTimetable())
            .map { (revision, timetable) ->
                timetable.revision = revision.revision
                timetable
            }
            .map { it.apply {
                    // Each of the twelve station and direction lists gets departure24 filled in,
                    // and the safe calls skip a null line, station or direction; trains() later
                    // sorts and compares on departure24.
                    this.namboku?.sapporo?.asabu?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.namboku?.sapporo?.makomanai?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.namboku?.odori?.asabu?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.namboku?.odori?.makomanai?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.namboku?.susukino?.asabu?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.namboku?.susukino?.makomanai?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.tozai?.odori?.shinSapporo?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.tozai?.odori?.miyanosawa?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.toho?.sapporo?.fukuzumi?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.toho?.sapporo?.sakaemachi?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.toho?.odori?.fukuzumi?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                    this.toho?.odori?.sakaemachi?.forEach {
                        it.departure24 = toDeparture24(it.departure)
                    }
                }
            }
            .doOnSuccess {
                // Removes every stored timetable entity once a fresh download succeeds, so rows
                // from an older revision do not stay beside the new ones.
                clearTimetableCache()
            }
            .compose(SingleCacheComposer.generate(
                entityStore, forceUpdate, 0.0,
                entityStore.where(SubwayTimetable::class.java)))
    }

    /**
     * Uses the same caching wrapper as timetable(), but stored rows are not cleared first.
     */
    override fun information(forceUpdate: Boolean): Single<SubwayInformation> {
        return api.subwayInformation()
            .compose(SingleCacheComposer.generate(
                entityStore, forceUpdate, 0.0,
                entityStore.where(SubwayInformation::class.java)))
    }

    /**
     * The result is a list, so CacheComposer is used here instead of SingleCacheComposer.
     */
    override fun informationList(forceUpdate: Boolean): Single<List<SubwayInformationListItem>> {
        return api.subwayInformationList()
                .compose(CacheComposer.generate(
                        entityStore, forceUpdate, 0.0,
                        entityStore.where(SubwayInformationListItem::class.java)))
    }

    /**
     * Returns the trains of the service day that applies at date, paired with whether that day's
     * type counts as a holiday.
     */
    override fun trains(station: String, line: String, direction: String, date: Date): Single<Pair<Boolean, List<SubwayTrain>>> {
        // defer makes the calendar work and the database queries run on each subscription rather
        // than when the method is called.
        return Single.defer {
            val dateTime = date.toCalendar()
            // Puts the current time in the same HH:mm form as departure24, so 00:10 becomes
            // "24:10" and compares after "23:59".
            val nowTime = toDeparture24("%02d:%02d".format(dateTime.hour, dateTime.minute))
            // Keeps the same hour and minute one day earlier, to test whether the previous day's
            // service is still running.
            val yesterday = (dateTime.clone() as Calendar).apply {
                add(Calendar.DAY_OF_MONTH, -1)
            }
            // Yesterday's last train has already left at this hour and minute, so today's day type
            // applies.
            if (isAfterLastTrain(station, line, direction, yesterday)) {
                val dayType = dayType(dateTime)
                val foundList = trains(dayType, station, line, direction)
                Single.just(Pair(isHoliday(dayType), foundList))
            } else if (("24:00" <= nowTime)
                    && isBeforeLastTrain(station, line, direction, yesterday)) {
                // Between midnight and yesterday's last train, the night still belongs to the
                // previous service day. For example, at 00:10 on a Saturday nowTime is "24:10"; if
                // Friday's last train is "24:20", Friday's weekday list is returned with false.
                dateTime.add(Calendar.DAY_OF_MONTH, -1)
                val dayType = dayType(dateTime)
                val foundList = trains(dayType, station, line, direction)
                Single.just(Pair(isHoliday(dayType), foundList))
            } else {
                val dayType = dayType(dateTime)
                val foundList = trains(dayType, station, line, direction)
                Single.just(Pair(isHoliday(dayType), foundList))
            }
        }
    }

    /**
     * Uses the same day selection as trains(), but it is evaluated at once when called, and it
     * picks the earliest train departing at or after the current time.
     */
    override fun nextTrain(station: String, line: String, direction: String, date: Date): Single<SubwayTrain?> {
        val dateTime = date.toCalendar()
        val nowTime = toDeparture24("%02d:%02d".format(dateTime.hour, dateTime.minute))
        val yesterday = (dateTime.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        return when {
            // When yesterday's service has ended, today's first train is returned without
            // comparing it to the current time.
            isAfterLastTrain(station, line, direction, yesterday)
            -> Single.just(firstTrain(dayType(dateTime), station, line, direction))
            ("24:00" <= nowTime) && isBeforeLastTrain(station, line, direction, yesterday) ->
                Single.just(trains(dayType(yesterday), station, line, direction)
                    .filter { it.departure24 >= nowTime }
                    .minBy { it.departure24 })
            else ->
                Single.just(trains(dayType(dateTime), station, line, direction)
                    .filter { it.departure24 >= nowTime }
                    .minBy { it.departure24 })
        }
    }

    /**
     * Compares the calendar's hour and minute, converted to departure24 form, with the last train
     * of the calendar's own day type; an equal time counts as before.
     */
    fun isBeforeLastTrain(station: String,
                          line: String, direction: String, calendar: Calendar): Boolean {
        val lastTrainDepartureTime = lastTrain(dayType(calendar), station, line, direction).departure24
        val nowTime = toDeparture24("%02d:%02d".format(calendar.hour, calendar.minute))
        return nowTime <= lastTrainDepartureTime
    }

    /**
     * Negates isBeforeLastTrain, so it is true only when the time is strictly later than the last
     * departure.
     */
    private fun isAfterLastTrain(station: String,
                                 line: String, direction: String, dateTime: Calendar): Boolean {
        return !isBeforeLastTrain(station, line, direction, dateTime)
    }

    /**
     * Compares the raw departure string rather than departure24, so both sides are plain HH:mm
     * text.
     */
    fun isBeforeFirstTrain(station: String,
                           line: String, direction: String, calendar: Calendar): Boolean {
        val firstTrainDepartureTime = firstTrain(dayType(calendar), station, line, direction).departure
        val nowTime = "%02d:%02d".format(calendar.hour, calendar.minute)
        return firstTrainDepartureTime > nowTime
    }

    /**
     * Queries stored trains that match all four keys, with the day type matched by its value, and
     * sorts them by departure24.
     */
    private fun trains(dayType: DayType,
                       station: String,
                       line: String,
                       direction: String): List<SubwayTrain> {
        val trainArrives = entityStore
                .where(SubwayTrain::class.java)
                .equalTo("dayType", dayType.value)
                .equalTo("line", line)
                .equalTo("station", station)
                .equalTo("direction", direction)
                .sort("departure24")
                .all()
        return trainArrives
    }

    /**
     * Takes minBy on departure24; because the result is non-null, an empty list for these keys
     * makes it throw NoSuchElementException.
     */
    private fun firstTrain(dayType: DayType, station: String, line: String, direction: String): SubwayTrain {
        return trains(dayType, station, line, direction).minBy { it.departure24 }
    }

    /**
     * Finds the latest train by departure24, so a 00:30 departure stored as "24:30" counts as
     * later than 23:50; an empty list throws as in firstTrain.
     */
    private fun lastTrain(dayType: DayType, station: String, line: String, direction: String): SubwayTrain {
        return trains(dayType, station, line, direction).maxBy { it.departure24 }
    }

    /**
     * The rules are checked in order, so December 31 and January 1 get their own types before the
     * December 29 to January 3 range marks the remaining days as HOLIDAY, with months compared as
     * 1 to 12. For example, Tuesday December 30 gives HOLIDAY, and a weekday that is neither a
     * weekend day nor a national holiday gives WEEKDAY.
     */
    fun dayType(calendar: Calendar): DayType {
        return when {
            // 年末年始
            (calendar.month == 12 && calendar.day == 31) -> DayType.NEW_YEARS_EVE
            (calendar.month == 1 && calendar.day == 1) -> DayType.NEW_YEARS_DAY
            ((calendar.month == 12 && calendar.day in 29..31) || (calendar.month == 1 && calendar.day in 1..3)) -> DayType.HOLIDAY
            // 土日
            (calendar.dayOfWeek == Calendar.SATURDAY) || (calendar.dayOfWeek == Calendar.SUNDAY) -> DayType.HOLIDAY
            // 祝日
            calendar.isNationalHoliday() -> DayType.HOLIDAY
            // 平日
            else -> DayType.WEEKDAY
        }
    }

    /**
     * The when has no else, so a new DayType value must be handled here before the code compiles.
     */
    private fun isHoliday(dayType: DayType): Boolean {
        return when (dayType) {
            DayType.WEEKDAY -> false
            DayType.HOLIDAY,
            DayType.NEW_YEARS_EVE,
            DayType.NEW_YEARS_DAY -> true
        }
    }

    /**
     * Rewrites the hours 00, 01 and 02 as 24, 25 and 26 so early-morning departures sort after
     * late-evening ones as plain strings; for example, "01:05" becomes "25:05". Each occurrence in
     * the string is replaced.
     */
    private fun toDeparture24(string: String): String {
        return string.replace("00:", "24:")
            .replace("01:", "25:")
            .replace("02:", "26:")
    }

    /**
     * All deletes run inside one write transaction, covering trains, line directions, lines and
     * the timetable itself.
     */
    private fun clearTimetableCache() {
        entityStore.writeTransaction { realm ->
            realm.delete(realm.where(SubwayTrain::class.java).all())
            realm.delete(realm.where(SubwayTohoLineDirection::class.java).all())
            realm.delete(realm.where(SubwayTozaiLineDirection::class.java).all())
            realm.delete(realm.where(SubwayNambokuLineDirection::class.java).all())
            realm.delete(realm.where(SubwayTohoLine::class.java).all())
            realm.delete(realm.where(SubwayTozaiLine::class.java).all())
            realm.delete(realm.where(SubwayNambokuLine::class.java).all())
            realm.delete(realm.where(SubwayTimetable::class.java).all())
        }
    }
}
