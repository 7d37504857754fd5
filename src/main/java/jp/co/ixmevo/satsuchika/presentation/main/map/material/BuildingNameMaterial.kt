/*
 * Defines a text map label for building names: 10-point text in the grayscale4 colour, hidden
 * underground. Its builder wraps the theme, runs the caller's init block, then adds the label to
 * the parent.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.ViewManager
import jp.co.ixmevo.satsuchika.R
import org.jetbrains.anko.internals.AnkoInternals

class BuildingNameMaterial(context: Context) : TextBaseMaterial(context) {
    override val fontSize = 10f
    override val textColorId = R.color.grayscale4
    override val showUndaerground = false
}

fun ViewManager.buildingNameMaterial(theme: Int = 0, init: BuildingNameMaterial.() -> Unit): BuildingNameMaterial {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = BuildingNameMaterial(context)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
