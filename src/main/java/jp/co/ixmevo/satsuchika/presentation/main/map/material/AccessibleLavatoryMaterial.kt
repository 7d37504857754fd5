/*
 * Defines the accessible restroom icon marker and its Anko builder. Its ground flag is false, so
 * TileView's mapFloor setter hides it on the ground floor; the rest of the icon behaviour comes
 * from IconBaseMaterial.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementKind

import org.jetbrains.anko.internals.AnkoInternals

@Suppress("RemoveRedundantQualifierName")
class AccessibleLavatoryMaterial(context: Context) : IconBaseMaterial(context) {
    override val kind: MapElementKind
        get() = MapElementKind.AccessibleRestRoom
    override val iconId: Int
        get() = R.drawable.map_icon_lavatory_w
    /**
     * A false value keeps this icon hidden whenever the ground floor is shown.
     */
    override val showGrond: Boolean
        get() = false
}

/**
 * init runs before the view joins the parent.
 */
inline fun ViewManager.accessibleLavatoryMaterial(theme: Int = 0, init: AccessibleLavatoryMaterial.() -> Unit): AccessibleLavatoryMaterial {
    val view = AccessibleLavatoryMaterial(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
