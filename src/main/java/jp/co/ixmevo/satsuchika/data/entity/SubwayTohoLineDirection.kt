package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 *
 * 東豊線・ある方角についての情報を表すエンティティ
 *
 */
@io.realm.annotations.RealmClass
open class SubwayTohoLineDirection(

  /**
   * → 福住方面の列車
   */
  @SerializedName("fukuzumi")
  var fukuzumi: RealmList<SubwayTrain> = RealmList(),

  /**
   * → 栄町方面の列車
   */
  @SerializedName("sakaemachi")
  var sakaemachi: RealmList<SubwayTrain> = RealmList(),

  /**
   * キャッシュの有効性
   */
  override var isCacheValid: Boolean = true,

  /**
   * キャッシュの更新日
   */
  override var updateDate: Date = Date()

) : RealmModel, Entity
