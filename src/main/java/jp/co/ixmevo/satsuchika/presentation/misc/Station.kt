/*
 * Lists three stations, each with a string resource id, a fixed Japanese name and a segment index
 * from 0 to 2.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.support.annotation.StringRes
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString

enum class Station(@StringRes val nameId: Int, val stationName: String, val segmentIndex: Int) {
    Sapporo(R.string.StationSapporo, "さっぽろ", 0),
    Odori(R.string.StationOdori, "大通", 1),
    Susukino(R.string.StationSusukino, "すすきの", 2);

    /**
     * Resolves the resource id through the imported getString helper.
     */
    fun getLocalizedName(): String = getString(nameId)
}
