/*
 * Terminal stations, each paired with a string resource id and a fixed Japanese name.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.support.annotation.StringRes

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString

enum class Destination(@StringRes val nameId: Int, val destinationName: String) {
    Asabu(R.string.StationAsabu, "麻生"),
    Makomanai(R.string.StationMakomanai, "真駒内"),
    JieitaiMae(R.string.StationJieitaiMae, "自衛隊前"),
    ShinSapporo(R.string.StationShinSapporo, "新さっぽろ"),
    Miyanosawa(R.string.StationMiyanosawa, "宮の沢"),
    Fukuzumi(R.string.StationFukuzumi, "福住"),
    Sakaemachi(R.string.StationSakaemachi, "栄町");

    /**
     * Computed on each read from nameId rather than stored in the enum.
     */
    val localizedName get() = getString(nameId)
}
