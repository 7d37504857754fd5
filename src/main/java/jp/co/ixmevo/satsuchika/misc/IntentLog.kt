/*
 * A Puree log record with the same Gson keys as InfoLog. The date defaults to the time the record
 * is built, passed through toISO8601().
 */
package jp.co.ixmevo.satsuchika.misc

import com.cookpad.puree.PureeLog
import com.google.gson.annotations.SerializedName
import java.util.Date

data class IntentLog(
    @SerializedName("type") private val type: String,
    @SerializedName("name") private val name: String,
    @SerializedName("date") private val date: String = Date().toISO8601()
) : PureeLog
