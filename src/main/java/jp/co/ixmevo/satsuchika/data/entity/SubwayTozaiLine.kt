package jp.co.ixmevo.satsuchika.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 *
 * 東西線についての情報を表すエンティティ
 *
 */
@io.realm.annotations.RealmClass
open class SubwayTozaiLine(

  /**
   * 大通駅についての情報
   */
  @SerializedName("odori")
  var odori: SubwayTozaiLineDirection? = SubwayTozaiLineDirection(),

  /**
   * キャッシュの有効性
   */
  override var isCacheValid: Boolean = true,

  /**
   * キャッシュの更新日
   */
  override var updateDate: Date = Date()

) : RealmModel, Entity
