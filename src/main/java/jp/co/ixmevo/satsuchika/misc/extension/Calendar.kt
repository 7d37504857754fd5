/*
 * Extension properties read Calendar fields with a one-based month, and the functions build on
 * them to tell whether a date is a Japanese holiday. isHoliday adds Sundays to isNationalHoliday.
 * isNationalHoliday runs the fixed-rule check isNationalHolidayDate on the date and its neighbours
 * to find substitute and sandwiched holidays, then applies 2020 overrides. isEquinox supplies the
 * approximate equinox days.
 */
package jp.co.ixmevo.satsuchika.misc.extension

import java.util.Calendar

/** 年 */
inline val Calendar.year get() = get(Calendar.YEAR)

/** 月 */
inline val Calendar.month get() = (get(Calendar.MONTH) + 1)

/** 日 */
inline val Calendar.day get() = get(Calendar.DAY_OF_MONTH)

/** 曜日 */
inline val Calendar.dayOfWeek get() = get(Calendar.DAY_OF_WEEK)

/** 何週目か */
inline val Calendar.dayOfWeekInMonth get() = get(Calendar.DAY_OF_WEEK_IN_MONTH)

/** 時 */
inline val Calendar.hour get() = get(Calendar.HOUR_OF_DAY)

/** 分 */
inline val Calendar.minute get() = get(Calendar.MINUTE)

/** 祝日かどうかを返す */
fun Calendar.isHoliday() = (this.dayOfWeek == Calendar.SUNDAY || this.isNationalHoliday())

/** 国民の祝日かどうかを返す */
private fun Calendar.isNationalHolidayDate(baseDate: Calendar): Boolean {
    // Month and day come from baseDate, so the same rules can test a neighbouring day.
    val month = baseDate.month
    val day = baseDate.day
    val dayOfWeek = baseDate.dayOfWeek
    // DAY_OF_WEEK_IN_MONTH is 2 on days 8 to 14, so a Monday with value 2 is the second Monday.
    val dayOfWeekInMonth = baseDate.dayOfWeekInMonth

    var isModificationHoliday = false

    // 元日
    if (month == 1 && day == 1) isModificationHoliday = true
    // 成人の日
    if (month == 1 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 2) isModificationHoliday = true
    // 建国記念の日
    if (month == 2 && day == 11) isModificationHoliday = true
    // 春分の日 (近似式)
    if (month == 3 && baseDate.isEquinox()) isModificationHoliday = true
    // 昭和の日
    if (month == 4 && day == 29) isModificationHoliday = true
    // 憲法記念日
    if (month == 5 && day == 3) isModificationHoliday = true
    // みどりの日
    if (month == 5 && day == 4) isModificationHoliday = true
    // こどもの日
    if (month == 5 && day == 5) isModificationHoliday = true
    // 海の日
    if (month == 7 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 3) isModificationHoliday = true
    // 山の日
    if (month == 8 && day == 11) isModificationHoliday = true
    // 敬老の日
    if (month == 9 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 3) isModificationHoliday = true
    // 秋分の日 (近似式)
    if (month == 9 && baseDate.isEquinox()) isModificationHoliday = true
    // スポーツの日
    if (month == 10 && dayOfWeek == Calendar.MONDAY && dayOfWeekInMonth == 2) isModificationHoliday = true
    // 文化の日
    if (month == 11 && day == 3) isModificationHoliday = true
    // 勤労感謝の日
    if (month == 11 && day == 23) isModificationHoliday = true
    // The era and 2019 rules read the receiver, not baseDate, so when isNationalHoliday checks a
    // neighbouring day these rules still use the original date.
    val eraChangeDate = Calendar.getInstance().apply { set(2019, 5, 1) }
    // 天皇誕生日（元号変更後）
    if (this >= eraChangeDate
        && month == 2 && day == 23) isModificationHoliday = true
    // 天皇誕生日（元号変更前）
    if (this < eraChangeDate
        && month == 12 && day == 23) isModificationHoliday = true
    // 即位の礼
    if (this.year == 2019 && month == 10 && day == 22) isModificationHoliday = true
    // 天皇の即位の日
    if (this.year == 2019 && month == 5 && day == 1) isModificationHoliday = true
    return isModificationHoliday
}

/** 国民の祝日かどうかを返す */
fun Calendar.isNationalHoliday(): Boolean {
    // 国民の祝日
    var isNationalHoliday = this.isNationalHolidayDate(this)
    // 振替休日（6日以内で連続する祝日直後1日を我が祝日とする）
    if (!isNationalHoliday) {
        // Walks back through an unbroken run of holidays, and reaching a Sunday holiday makes this
        // day a substitute holiday. Example: holidays on Sunday 3, Monday 4 and Tuesday 5 May make
        // Wednesday 6 a holiday.
        for (index in 1..6) {
            val baseDate = this.clone() as Calendar
            baseDate.add(Calendar.DATE, (index * (-1)))
            // A non-holiday breaks the run, so a Sunday holiday further back never carries over.
            if (!this.isNationalHolidayDate(baseDate)) break
            if (baseDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                isNationalHoliday = true
                break
            }
        }
    }

    // 国民の休日
    if (!isNationalHoliday) {
        val dayBefore = this.clone() as Calendar
        dayBefore.add(Calendar.DATE, -1)
        val dayAfter = this.clone() as Calendar
        dayAfter.add(Calendar.DATE, 1)
        // A non-holiday day between two rule-based holidays becomes a holiday.
        if (this.isNationalHolidayDate(dayBefore) && this.isNationalHolidayDate(dayAfter))
            isNationalHoliday = true
    }

    // These run last, so they override every earlier result for those 2020 dates.
    if (this.year == 2020) {
        // 2020 海の日
        val month = this.month
        val day = this.day
        if (month == 7 && day == 20) isNationalHoliday = false
        if (month == 7 && day == 23) isNationalHoliday = true
        // 2020 スポーツの日
        if (month == 10 && day == 12) isNationalHoliday = false
        if (month == 7 && day == 24) isNationalHoliday = true
        // 2020 山の日
        if (month == 8 && day == 11) isNationalHoliday = false
        if (month == 8 && day == 10) isNationalHoliday = true
    }

    return isNationalHoliday
}

/** 春分・秋分の日かどうかを返す */
fun Calendar.isEquinox(): Boolean {
    val year = this.year
    val month = this.month
    val day = this.day

    // yearsDivided4 truncates toward zero, which differs from flooring for years before 1980.
    val years = (year - 1980).toDouble()
    val yearsDivided4 = (years / 4.0).toInt().toDouble()

    // For 2024: years is 44 and yearsDivided4 is 11, so spring is 20.8431 + 10.6565 - 11 =
    // 20.4996, truncated to 20 March; autumn gives 22.9053, so 22 September.
    val springEquinoxDay = (20.8431 + 0.242194 * years - yearsDivided4).toInt()
    if (month == 3 && day == springEquinoxDay) return true

    val autumnEquinoxDay = (23.2488 + 0.242194 * years - yearsDivided4).toInt()
    if (month == 9 && day == autumnEquinoxDay) return true

    return false
}
