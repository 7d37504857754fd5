/*
 * Exercises the repositories through Koin's global container, as the Application sets it up, while
 * StubServer answers requests. Each test fetches through a repository and checks the result. Some
 * also check the EntityStore cache, the next-train rules around midnight, the day-type calendar,
 * service information, version status, stored settings or error codes. The at helper builds times
 * in Asia/Tokyo so the schedule checks do not depend on the host's zone.
 */
package jp.co.ixmevo.satsuchika

import jp.co.ixmevo.satsuchika.data.entity.Event
import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.AppStatus
import jp.co.ixmevo.satsuchika.domain.repository.EventRepository
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepository
import jp.co.ixmevo.satsuchika.error.ServerError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

/** The data layers as the Application and RepositoryModule join them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    /**
     * Looks up a reified type in Koin's global container; the lookup fails if the Application has
     * not started Koin.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() = StubServer.ensureRunning()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun eventsAreFetchedSplitAndCached() {
        val events = get<EventRepository>()
        // A forced fetch gives today's events 101 and 102, and the future list 201 and 202 is then
        // read without forcing.
        assertEquals(listOf(101, 102), events.todayEvents(true).await().map { it.id })
        assertEquals(listOf(201, 202), events.futureEvents(false).await().map { it.id })
        assertEquals("Winter craft market", events.event(201, false).await().title)
        // without forceUpdate the cache answers: an entry removed from it stays away
        val store = get<EntityStore>()
        // Deleting 202 straight from the store shows which source answers: an unforced read leaves
        // it out, and a forced one brings it back.
        store.writeTransaction { it.delete(store.where(Event::class.java).equalTo("id", 202).all()) }
        assertEquals(listOf(201), events.futureEvents(false).await().map { it.id })
        assertEquals(listOf(201, 202), events.futureEvents(true).await().map { it.id })
    }

    @Test
    fun aForcedFetchReplacesTheCache() {
        val store = get<EntityStore>()
        // Seeds an id the server lacks and a stale title for 102. After the forced fetch, id 1 is
        // gone and 102 carries the server's title.
        store.writeTransaction { it.update(listOf(Event(id = 1, title = "gone"), Event(id = 102, title = "old"))) }
        get<EventRepository>().todayEvents(true).await()
        val cached = store.where(Event::class.java).sort("id").all()
        assertEquals(listOf(101, 102, 201, 202), cached.map { it.id })
        assertEquals("Lunchtime concert", cached[1].title)
    }

    @Test
    fun timetableIsDownloadedAndGivesTheNextTrain() {
        val subway = get<SubwayRepository>()
        // The revision string must come back unchanged, both from the fetch and from the cache.
        assertEquals("2026-04-01T12:00:00+09:00", subway.timetable(true).await().revision)
        assertEquals("2026-04-01T12:00:00+09:00", subway.revisionFromCache().await())
        // Wednesday 10:01: Namboku trains leave Odori every 6 minutes from 06:02
        val train = subway.nextTrain("大通", "南北線", "真駒内方面", at(2026, 12, 16, 10, 1)).await()
        // 240 minutes after 06:02 is 40 intervals of six, which gives 10:02, the first departure
        // at or after 10:01.
        assertEquals("10:02", train!!.departure)
        // A Saturday counts as a holiday, and its first train is 06:17.
        val (isHoliday, trains) = subway.trains("大通", "南北線", "真駒内方面", at(2026, 12, 19, 10, 1)).await()
        assertTrue(isHoliday)
        assertEquals("06:17", trains.first().departure)
    }

    @Test
    fun theLastTrainRuleCrossesMidnight() {
        val subway = get<SubwayRepository>()
        subway.timetable(true).await()
        // Thursday 00:01: Wednesday's last train (00:02) has not left yet
        assertEquals("00:02", subway.nextTrain("大通", "南北線", "麻生方面", at(2026, 12, 17, 0, 1)).await()!!.departure)
        // 00:05: it has, so the first train of Thursday comes next
        assertEquals("06:02", subway.nextTrain("大通", "南北線", "麻生方面", at(2026, 12, 17, 0, 5)).await()!!.departure)
        // 23:59 on a Wednesday: the train after midnight belongs to Wednesday
        assertEquals("24:02", subway.trains("大通", "南北線", "麻生方面", at(2026, 12, 16, 23, 59)).await().second.last().departure24)
    }

    @Test
    fun dayTypesFollowTheCalendar() {
        // Cast to the implementation class to reach dayType.
        val subway = get<SubwayRepository>() as jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryImpl
        // Noon in Tokyo is turned into a Calendar in the default zone; at midday the day stays the
        // same for zone offsets of less than twelve hours.
        fun type(y: Int, m: Int, d: Int) = subway.dayType(at(y, m, d, 12, 0).let { c -> Calendar.getInstance().apply { time = c } }).name
        assertEquals("NEW_YEARS_EVE", type(2026, 12, 31))
        assertEquals("NEW_YEARS_DAY", type(2027, 1, 1))
        assertEquals("HOLIDAY", type(2027, 1, 2))
        assertEquals("HOLIDAY", type(2026, 12, 29))
        assertEquals("HOLIDAY", type(2026, 12, 19))   // Saturday
        assertEquals("HOLIDAY", type(2026, 11, 3))    // Culture Day, a Tuesday
        assertEquals("WEEKDAY", type(2026, 12, 16))
    }

    @Test
    fun serviceInformationIsFetched() {
        val subway = get<SubwayRepository>()
        val information = subway.information(true).await()
        // Expects type 1 with one affected line, and two entries in the full list.
        assertEquals(1, information.type)
        assertEquals(listOf("東西線"), information.lines.toList())
        assertEquals(2, subway.informationList(true).await().size)
    }

    @Test
    fun versionStatusComesFromTheServer() {
        val versions = get<VersionRepository>()
        assertEquals(AppStatus.Acceptable, versions.appStatus(get<SettingRepository>().appVersion).await())
        // An older version string is refused while the app's own version is accepted; the server
        // reports version 3.
        assertEquals(AppStatus.Unacceptable, versions.appStatus("2.9.9").await())
        assertEquals(3, versions.version().await())
    }

    @Test
    fun settingsAreStoredAndReadBack() {
        val settings = get<SettingRepository>()
        assertEquals(false, settings.isAgreedTermsOfUse)
        // Each setting is written and read back; clearing the token with null leaves the terms
        // flag as it was.
        settings.accessToken = "token"
        settings.isAgreedTermsOfUse = true
        settings.subwaySegmentIndex = 2
        assertEquals("token", settings.accessToken)
        assertEquals(true, settings.isAgreedTermsOfUse)
        assertEquals(2, settings.subwaySegmentIndex)
        settings.accessToken = null
        assertEquals(null, settings.accessToken)
        assertEquals(true, settings.isAgreedTermsOfUse)
    }

    @Test
    fun serverErrorsAreMapped() {
        // A query the server rejects surfaces as InvalidQueryData. convert matches codes by case,
        // so a lower-case code falls to Unknown.
        val error = runCatching { get<Api>().events("not a date").await() }.exceptionOrNull()
        assertEquals(ServerError.InvalidQueryData, error)
        assertEquals(ServerError.Maintenance, ServerError.convert("MAINTENANCE"))
        assertEquals(ServerError.DatabaseError, ServerError.convert("DATABASE_ERROR"))
        assertEquals(ServerError.Unknown, ServerError.convert("maintenance"))
    }

    /**
     * clear() drops the current time's seconds and milliseconds, and the month is shifted because
     * Calendar counts months from zero.
     */
    private fun at(y: Int, m: Int, d: Int, h: Int, min: Int) =
        Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).apply { clear(); set(y, m - 1, d, h, min) }.time
}
