/*
 * An Anko-style builder that creates a NoSwipeViewPager with an optionally themed context, runs
 * init on it, then adds it to the parent.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.noSwipeViewPager(theme: Int = 0, init: NoSwipeViewPager.() -> Unit): NoSwipeViewPager {
  val ctx = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
  val view = NoSwipeViewPager(ctx)
  view.init()
  AnkoInternals.addView(this, view)
  return view
}
