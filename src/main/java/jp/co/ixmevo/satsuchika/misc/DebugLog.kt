/*
 * Puree log record serialized under the keys type, name and date, which ConsoleOutput reads; date
 * defaults to creation time.
 */
package jp.co.ixmevo.satsuchika.misc

import com.cookpad.puree.PureeLog
import com.google.gson.annotations.SerializedName
import java.util.Date

data class DebugLog (
  @SerializedName("type")
  private val type: String,
  @SerializedName("name")
  private val name: String,
  @SerializedName("date")
  private val date: String = Date().toISO8601()
) : PureeLog
