/*
 * Anko-style builder that creates a MainSubwayStation in the parent's context, themed if
 * requested, then configures and attaches it.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.mainSubwayStation(theme: Int = 0, init: MainSubwayStation.() -> Unit): MainSubwayStation {
  val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
  val view = MainSubwayStation(context)
  // init runs before the view is attached to the parent.
  view.init()
  AnkoInternals.addView(this, view)
  return view
}
