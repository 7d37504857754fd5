/*
 * Map icon element that reuses IconBaseMaterial and only swaps in the stair drawable.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R

import org.jetbrains.anko.custom.ankoView

class StairsMaterial(context: Context): IconBaseMaterial(context) {

    override val iconId: Int
        get() = R.drawable.map_icon_stair
}

/**
 * Anko builder that creates the icon and adds it to the layout.
 */
inline fun ViewManager.stairsMaterial(theme: Int = 0, init: StairsMaterial.() -> Unit): StairsMaterial {
    return ankoView({ StairsMaterial(it) }, theme, init)
}
