/*
 * Restroom map icon: a fixed configuration of IconBaseMaterial giving the RestRoom kind, the
 * lavatory drawable and false for showGrond.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementKind

class LavatoryMaterial(context: Context) : IconBaseMaterial(context) {

    override val kind: MapElementKind
        get() = MapElementKind.RestRoom

    override val iconId: Int
        get() = R.drawable.map_icon_lavatory

    override val showGrond: Boolean
        get() = false
}
