/*
 * Extensions on Date read clock fields in the default time zone, format dates as ISO 8601 strings,
 * convert to a Calendar in a given zone, and shift a Date in place by a TimeUnit amount.
 */
package jp.co.ixmevo.satsuchika.misc.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Date.hour(): Int {
    val date = this
    val cal = Calendar.getInstance().also { it.time = date }
    return cal.get(Calendar.HOUR_OF_DAY)
}

fun Date.minute(): Int {
    val date = this
    val cal = Calendar.getInstance().also { it.time = date }
    return cal.get(Calendar.MINUTE)
}

fun Date.second(): Int {
    val date = this
    val cal = Calendar.getInstance().also { it.time = date }
    return cal.get(Calendar.SECOND)
}

/**
 * Date -> 日付時刻フォーマット (ISO 8601)
 */
fun Date.format(format: String = "yyyy-MM-dd'T'HH:mm:ssZ", locale: Locale = Locale.JAPAN): String {
    val date = this
    val dateString = SimpleDateFormat(format, locale).format(date)
    // SimpleDateFormat's Z gives an offset such as +0900, and the regex inserts a colon to make
    // +09:00.
    return dateString.replace("([+\\-])([0-9]{2})([0-9]{2})$".toRegex(), "$1$2:$3")
}

/**
 * Date -> Calendar
 */
fun Date.toCalendar(timeZoneId: String = "Asia/Tokyo") = Calendar.getInstance().apply {
    this.time = this@toCalendar
    // Setting the zone after the time keeps the instant but recomputes the fields in that zone.
    this.timeZone = TimeZone.getTimeZone(timeZoneId)
}

/**
 * Mutates and returns the receiver, and units finer than milliseconds throw. Example: HOURS with 2
 * adds 7,200,000 ms.
 */
fun Date.add(unit: TimeUnit, amount: Long): Date {
    val delta = when(unit) {
        TimeUnit.MILLISECONDS -> amount
        TimeUnit.SECONDS -> amount * TimeUnit.SECONDS.toMillis(1)
        TimeUnit.MINUTES -> amount * TimeUnit.MINUTES.toMillis(1)
        TimeUnit.HOURS -> amount * TimeUnit.HOURS.toMillis(1)
        TimeUnit.DAYS -> amount * TimeUnit.DAYS.toMillis(1)
        else -> throw Exception("Unsupported Unit: $unit")
    }
    val time = this.time
    this.time = (time + delta)
    return this
}

fun Date.add(unit: TimeUnit, amount: Int) =
        add(unit, amount.toLong())

/**
 * A single X prints hours-only offsets such as +09, or Z for UTC.
 */
fun Date.toISO8601() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").format(this)!!
