@file:JvmName("StringKt")

package jp.co.ixmevo.satsuchika.misc.extension

import java.util.Date
import org.joda.time.DateTime

/**
 * Parses an ISO 8601 date; malformed input gives null.
 */
fun String.toDate(): Date? = runCatching { DateTime.parse(this).toDate() }.getOrNull()

/** 偶数かどうか */
val Int.isEven get() = this % 2 == 0
