/*
 * Maps an hour to a period: 6–16 gives NOON, 17 gives EVENING, and any other value gives NIGHT.
 */
package jp.co.ixmevo.satsuchika.ui.theme

enum class HourRange {
    NOON, EVENING, NIGHT;

    companion object {
        fun valueOf(hour: Int): HourRange {
            return when (hour) {
                in 6..16 -> NOON
                17 -> EVENING
                else -> NIGHT
            }
        }
    }
}
