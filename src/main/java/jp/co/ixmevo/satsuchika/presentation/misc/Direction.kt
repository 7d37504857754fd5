/*
 * Travel directions, each with a string resource id and a fixed Japanese label. The ids reuse the
 * station name resources.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.support.annotation.StringRes

import jp.co.ixmevo.satsuchika.R

enum class Direction(@StringRes val nameId: Int, val directionName: String) {
    Asabu(R.string.StationAsabu, "麻生方面"),
    Makomanai(R.string.StationMakomanai, "真駒内方面"),
    ShinSapporo(R.string.StationShinSapporo, "新さっぽろ方面"),
    Miyanosawa(R.string.StationMiyanosawa, "宮の沢方面"),
    Fukuzumi(R.string.StationFukuzumi, "福住方面"),
    Sakaemachi(R.string.StationSakaemachi, "栄町方面")
}
