/*
 * Date helpers for formatting, conversion to a Tokyo-zone Calendar and shifting by a time unit.
 */
package jp.co.ixmevo.satsuchika.misc

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Uses a default Calendar, so the hour follows the device's time zone, not Tokyo.
 */
val Date.hour: Int get() {
  val calendar = Calendar.getInstance()
  calendar.time = this
  return calendar.get(Calendar.HOUR_OF_DAY)
}

fun Date.format(
  format: String = "yyyy-MM-dd'T'HH:mm:ssZ", locale: Locale = Locale.JAPAN): String {
  val string = SimpleDateFormat(format, locale).format(this)

  // The Z pattern gives an offset such as +0900; the regex puts a colon in it, giving +09:00.
  return "([+\\-])([0-9]{2})([0-9]{2})$".toRegex().replace(string, "$1$2:$3")
}

fun Date.toCalendar(timeZoneId: String = "Asia/Tokyo"): Calendar =
  Calendar.getInstance().also {
    it.time = this
    it.timeZone = TimeZone.getTimeZone(timeZoneId)
  }

/**
 * Changes this Date in place and returns the same instance, so other holders of it also see the
 * shift; units finer than milliseconds throw.
 */
fun Date.add(unit: TimeUnit, amount: Long): Date {
  var time = this.time
  time += when (unit) {
    TimeUnit.MILLISECONDS -> amount
    TimeUnit.SECONDS -> amount * TimeUnit.SECONDS.toMillis(1)
    TimeUnit.MINUTES -> amount * TimeUnit.MINUTES.toMillis(1)
    TimeUnit.HOURS -> amount * TimeUnit.HOURS.toMillis(1)
    TimeUnit.DAYS -> amount * TimeUnit.DAYS.toMillis(1)
    else -> throw Exception("Unsupported Unit: " + unit)
  }
  this.time = time
  return this
}

fun Date.add(unit: TimeUnit, amount: Int): Date =
  this.add(unit, amount.toLong())

fun Date.toISO8601(): String =
  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+09:00")
    .apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
    .format(this)
