/*
 * Realm object holding two lists of SubwayTrain, which Gson fills from the JSON keys azabu and
 * makomanai into the fields asabu and makomanai.
 */
package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 * Both lists start as empty RealmLists, so reading them before any data arrives gives no trains
 * instead of null.
 */
@RealmClass
open class SubwayNambokuLineDirection(
    @SerializedName("azabu")
    var asabu: RealmList<SubwayTrain> = RealmList(),
    @SerializedName("makomanai")
    var makomanai: RealmList<SubwayTrain> = RealmList(),
    override var isCacheValid: Boolean = true,
    override var updateDate: Date = Date()
) : RealmModel, Entity
