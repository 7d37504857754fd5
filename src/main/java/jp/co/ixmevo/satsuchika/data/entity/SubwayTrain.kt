/*
 * Holds one subway departure as a Realm record: line, station, direction, destination and
 * departure times are plain strings, and it carries the cache flag and update date that Entity
 * requires.
 */
package jp.co.ixmevo.satsuchika.data.entity

import io.realm.RealmModel
import java.util.Date
import jp.co.ixmevo.satsuchika.data.Entity

/**
 *
 * 地下鉄の列車1本についての情報を表すエンティティ
 *
 */
@io.realm.annotations.RealmClass
open class SubwayTrain(

  /**
   * 日付の種別値 ([DayType] の value)
   */
  var dayType: Int = 0,

  /**
   * どの路線か
   */
  var line: String = "",

  /**
   * どの駅か
   */
  var station: String = "",

  /**
   * どの方面か
   */
  var direction: String = "",

  /**
   * どの駅へ向かうのか
   */
  var destination: String = "",

  /**
   * 出発時刻
   */
  var departure: String = "",

  /**
   * 出発時刻(24時間表記)
   */
  var departure24: String = "",

  /**
   * キャッシュの有効性
   */
  override var isCacheValid: Boolean = true,

  /**
   * キャッシュの更新日
   */
  override var updateDate: Date = Date()

) : RealmModel, Entity {
  /**
   * Each constant carries the Int stored in dayType; for example, HOLIDAY is saved as 1.
   */
  enum class DayType(
    val value: Int
  ) {
    WEEKDAY(0),
    HOLIDAY(1),
    NEW_YEARS_EVE(2),
    NEW_YEARS_DAY(3)
  }
}
