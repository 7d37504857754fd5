@file:JvmName("StringKt")

package jp.co.ixmevo.satsuchika.misc

import java.util.Date
import org.joda.time.DateTime

/**
 * Malformed input throws instead of returning null.
 */
fun String.toDate(): Date? = DateTime.parse(this).toDate()
