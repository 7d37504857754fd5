/*
 * Anko-style builder that creates an ElevatorInfo view, configures it and adds it to this
 * ViewManager.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.content.Context
import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.elevatorInfo(theme: Int = 0, init: ElevatorInfo.() -> Unit): ElevatorInfo {
    val context: Context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = ElevatorInfo(context)
    // Setup runs before the view is attached.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
