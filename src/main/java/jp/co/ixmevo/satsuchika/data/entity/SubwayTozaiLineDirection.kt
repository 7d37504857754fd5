package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 *
 * 東西線・ある方角についての情報を表すエンティティ
 *
 */
@io.realm.annotations.RealmClass
open class SubwayTozaiLineDirection(

  /**
   * → 新さっぽろ方面の列車
   */
  @SerializedName("shinSapporo")
  var shinSapporo: RealmList<SubwayTrain> = RealmList(),

  /**
   * → 宮の沢方面の列車
   */
  @SerializedName("miyanosawa")
  var miyanosawa: RealmList<SubwayTrain> = RealmList(),

  /**
   * キャッシュの有効性
   */
  override var isCacheValid: Boolean = true,

  /**
   * キャッシュの更新日
   */
  override var updateDate: Date = Date()

) : RealmModel, Entity
