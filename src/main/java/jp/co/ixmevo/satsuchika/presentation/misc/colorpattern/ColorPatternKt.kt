/*
 * Maps an hour of day to a pattern: 6 to 16 give Noon, 17 gives Evening, and any other value, such
 * as 18 or 3, gives Night.
 */
@file:JvmName("ColorPatternKt")

package jp.co.ixmevo.satsuchika.presentation.misc.colorpattern

fun Int.toColorPattern() =
    when(this) {
        in 6..16 -> ColorPattern.Noon
        17 -> ColorPattern.Evening
        else -> ColorPattern.Night
    }
