/*
 * Anko-style builder: it creates a TileView with the theme-wrapped context, runs init, then adds
 * it to this parent.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.tileView(theme: Int = 0, init: TileView.() -> Unit): TileView {
    val view = TileView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
