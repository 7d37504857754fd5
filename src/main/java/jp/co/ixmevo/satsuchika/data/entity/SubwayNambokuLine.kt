/*
 * Realm object for one line's timetable, which Gson fills from the JSON keys sapporo, odori and
 * susukino, each holding a SubwayNambokuLineDirection.
 */
package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 * Each direction field defaults to its own empty instance, though the nullable types still let
 * null be stored; updateDate records construction time.
 */
@RealmClass
open class SubwayNambokuLine(
    @SerializedName("sapporo")
    var sapporo: SubwayNambokuLineDirection? = SubwayNambokuLineDirection(),
    @SerializedName("odori")
    var odori: SubwayNambokuLineDirection? = SubwayNambokuLineDirection(),
    @SerializedName("susukino")
    var susukino: SubwayNambokuLineDirection? = SubwayNambokuLineDirection(),
    override var isCacheValid: Boolean = true,
    override var updateDate: Date = Date()
) : RealmModel, Entity
