/*
 * Realm object for a line with two direction entries, which Gson fills from the JSON keys sapporo
 * and odori.
 */
package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 * Each entry defaults to an empty SubwayTohoLineDirection; isCacheValid starts true and updateDate
 * records when the object was constructed.
 */
@RealmClass
open class SubwayTohoLine(
    @SerializedName("sapporo")
    var sapporo: SubwayTohoLineDirection? = SubwayTohoLineDirection(),
    @SerializedName("odori")
    var odori: SubwayTohoLineDirection? = SubwayTohoLineDirection(),
    override var isCacheValid: Boolean = true,
    override var updateDate: Date = Date()
) : RealmModel, Entity
