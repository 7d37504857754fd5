/*
 * Calendar extensions that read date fields, with the month made one-based, and decide whether a
 * date is a Japanese day off. isNationalHoliday first runs a fixed holiday rule list on the date.
 * It then checks neighbouring days for substitute holidays and for days between two holidays, and
 * last applies fixed overrides for one year. isEquinox supplies the equinox days the rule list
 * needs, and isHoliday adds Sundays.
 */
package jp.co.ixmevo.satsuchika.misc

import java.util.Calendar

val Calendar.year: Int    get() = get(Calendar.YEAR)
val Calendar.month: Int   get() = get(Calendar.MONTH) + 1
val Calendar.day: Int     get() = get(Calendar.DAY_OF_MONTH)
val Calendar.dayOfWeek: Int get() = get(Calendar.DAY_OF_WEEK)
val Calendar.dayOfWeekInMonth: Int get() = get(Calendar.DAY_OF_WEEK_IN_MONTH)
val Calendar.hour: Int    get() = get(Calendar.HOUR_OF_DAY)
val Calendar.minute: Int  get() = get(Calendar.MINUTE)

/**
 * Saturdays are not counted; only Sundays and whatever isNationalHoliday accepts.
 */
fun Calendar.isHoliday(): Boolean {
  return this.dayOfWeek == Calendar.SUNDAY || this.isNationalHoliday()
}

fun Calendar.isNationalHoliday(): Boolean {
  // holiday list
  val check: (Calendar) -> Boolean = cond@{
    val month = it.month
    val day = it.day
    val dayOfWeek = it.dayOfWeek
    val dayOfWeekInMonth = it.dayOfWeekInMonth

    // 1/1: 元日
    if (month == 1 && day == 1) return@cond true

    // 第2月曜: 成人の日
    if (month == 1 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 2) return@cond true

    // 2/11: 建国記念の日
    if (month == 2 && day == 11) return@cond true

    // 春分の日
    if (month == 3 && it.isEquinox()) return@cond true

    // 4/29: 昭和の日
    if (month == 4 && day == 29) return@cond true

    // 5/3: 憲法記念日
    if (month == 5 && day == 3) return@cond true

    // 5/4: みどりの日
    if (month == 5 && day == 4) return@cond true

    // 5/5: こどもの日
    if (month == 5 && day == 5) return@cond true

    // 第3月曜: 海の日
    if (month == 7 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 3) return@cond true

    // 8/11: 山の日
    if (month == 8 && day == 11) return@cond true

    // 第3月曜: 敬老の日
    if (month == 9 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 3) return@cond true

    // 秋分の日
    if (month == 9 && it.isEquinox()) return@cond true

    // 第2月曜: 体育の日
    if (month == 10 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 2) return@cond true

    // 11/3: 文化の日
    if (month == 11 && day == 3) return@cond true

    // 11/23: 勤労感謝の日
    if (month == 11 && day == 23) return@cond true

    // 12/23: 天皇誕生日
    // 2019/6/1 以降は 2/23: 天皇誕生日
    if (this >= Calendar.getInstance().also{ calendar ->
        calendar.set(2019, 5, 1)
    }) {
      if (month == 2 && day == 23) return@cond true
    } else {
      if (month == 12 && day == 23) return@cond true
    }

    // 2019年のみ有効なもの
    if (this.year == 2019) {
      // 5/1: 天皇即位
      if (month == 5 && day == 1) return@cond true

      // 10/22: 即位礼正殿の儀が行われる日
      if (month == 10 && day == 22) return@cond true
    }

    return@cond false
  }

  var result = check(this)
  if (!result) {
    // 6日連休まで
    for (count in 1..6) {
      val calendar = (this.clone() as Calendar).also { it.add(Calendar.DATE, count * -1)}

      // 祝日でない
      if (!check(calendar)) break

      // 遡った祝日が日曜だった場合
      if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        result = true
        break
      }
    }
  }

  // 国民の休日: 前日と翌日が祝日
  if (!result) {
    val yesterday = (this.clone() as Calendar).also { it.add(Calendar.DATE, -1)}
    val tommorow = (this.clone() as Calendar).also { it.add(Calendar.DATE, 1)}
    // A day whose previous and next days both pass the rule list is a holiday too; substitute days
    // are not counted for those neighbours.
    if (check(yesterday) && check(tommorow)) result = true
  }

  // 2020年の祝日調整
  // 2020年は以下以外は従来通り
  // 7/23: 海の日
  // 7/24: スポーツの日
  // 8/10: 山の日
  // 7/20, 8/11, 10/12: 祝日でない
  if (this.year == 2020) {
    val month = this.month
    val day = this.day

    if (month == 7 && day == 20) result = false
    if (month == 7 && day == 23) result = true

    if (month == 10 && day == 12) result = false
    if (month == 7 && day == 24) result = true

    if (month == 8 && day == 11) result = false
    if (month == 8 && day == 10) result = true
  }

  return result
}

/**
 * Truncates a linear formula in the year to get the day. For 2020: u = 40 × 0.242194 = 9.68776 and
 * o = 10, so spring = 20.53 gives March 20 and fall = 22.94 gives September 22.
 */
fun Calendar.isEquinox(): Boolean {
  val year  = this.year
  val month = this.month
  val day   = this.day

  // calculate the equinox date of march and september
  val instart = 1980
  val instartday = 20.8431
  val minnustartday = 23.2488
  val nenkan = 0.242194
  val u = (year - instart) * nenkan
  val o = ((year - instart) / 4.0).toInt()
  val fall = u + minnustartday - o
  val spring = u + instartday - o

  // check
  if (month == 3 && day == spring.toInt()) return true
  if (month == 9 && day == fall.toInt()) return true
  return false
}
