/*
 * Defines the tram map icon view, an IconBaseMaterial subclass that supplies the tram drawable and
 * returns false for showUndaerground, plus an Anko builder that creates it inside layouts.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R

import org.jetbrains.anko.AnkoViewDslMarker
import org.jetbrains.anko.custom.ankoView

class TramMaterial(context: Context) : IconBaseMaterial(context) {
    override val iconId: Int
        get() = R.drawable.map_icon_tram
    override val showUndaerground: Boolean
        get() = false
}

inline fun ViewManager.tramMaterial(theme: Int = 0, init: (@AnkoViewDslMarker TramMaterial).() -> Unit) = ankoView({ TramMaterial(it) }, theme, init)
