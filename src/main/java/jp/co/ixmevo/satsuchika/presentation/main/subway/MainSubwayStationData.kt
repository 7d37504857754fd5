/*
 * Holds departure data for three stations. Each station has a replaceable Minute and one object
 * per line, which pairs the line's two directions with a nullable departure: a destination plus a
 * departure string.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.satsuchika.presentation.misc.Destination

data class MainSubwayStationData(
  val sapporo: Sapporo,
  val odori: Odori,
  val susukino: Susukino
) {

  data class Sapporo(
    var minute: Minute = Minute(0),
    val namboku: Namboku,
    val toho: Toho
  )

  data class Odori(
    var minute: Minute = Minute(0),
    val namboku: Namboku,
    val toho: Toho,
    val tozai: Tozai
  )

  data class Susukino(
    var minute: Minute = Minute(0),
    val namboku: Namboku
  )

  data class Namboku(
    val makomanai: MainDeparture?,
    val asabu: MainDeparture?
  )

  data class Tozai(
    val shinSapporo: MainDeparture?,
    val miyanosawa: MainDeparture?
  )

  data class Toho(
    val fukuzumi: MainDeparture?,
    val sakaemachi: MainDeparture?
  )

  data class MainDeparture(
    val destination: Destination,
    val departure: String
  )

  class Minute(private var minute: Int) {

    override fun toString(): String {
      // Zero, which every station starts with by default, shows as "--". Any other value,
      // negatives included, shows as its digits.
      return if (minute == 0) "--" else "$minute"
    }
  }
}
