/*
 * Defines a gray text marker at size 15 and its Anko builder. Because its underground flag is
 * false, TileView's mapFloor setter shows it only on the ground floor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R

import org.jetbrains.anko.internals.AnkoInternals

@Suppress("RemoveRedundantQualifierName")
class AddressMaterial(context: Context) : TextBaseMaterial(context){
    override val textColorId: Int
        get() = R.color.grayscale4
    override val fontSize: Float
        get() = 15.0.toFloat()
    /**
     * A false value hides address labels on the underground floor.
     */
    override val showUndaerground: Boolean
        get() = false
}

/**
 * init runs before the view joins the parent.
 */
inline fun ViewManager.addressMaterial(theme: Int = 0, init: AddressMaterial.() -> Unit): AddressMaterial {
    val view = AddressMaterial(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
