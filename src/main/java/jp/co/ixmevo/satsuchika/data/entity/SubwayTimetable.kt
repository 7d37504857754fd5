/*
 * Root Realm object for the timetable: a nullable revision string plus one object per line, which
 * Gson reads from the keys nanboku, touzai and tohou into namboku, tozai and toho.
 */
package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 * Revision starts null, while each line field defaults to its own empty object.
 */
@RealmClass
open class SubwayTimetable(
    var revision: String? = null,
    @SerializedName("nanboku")
    var namboku: SubwayNambokuLine? = SubwayNambokuLine(),
    @SerializedName("touzai")
    var tozai: SubwayTozaiLine? = SubwayTozaiLine(),
    @SerializedName("tohou")
    var toho: SubwayTohoLine? = SubwayTohoLine(),
    override var isCacheValid: Boolean = true,
    override var updateDate: Date = Date()
) : RealmModel, Entity
