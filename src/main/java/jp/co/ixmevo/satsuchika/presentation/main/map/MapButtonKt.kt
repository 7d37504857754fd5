/*
 * Anko-style builder that creates a MapButton with the parent's context (themed when a theme is
 * given), runs init on it, then adds it to the parent.
 */
@file:JvmName("MapButtonKt")

package jp.co.ixmevo.satsuchika.presentation.main.map

import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.mapButton(theme: Int = 0, init: MapButton.() -> Unit): MapButton {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = MapButton(context)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
