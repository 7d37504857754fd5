/*
 * Anko-style builder that creates a CommonWebView in the parent's themed context, runs init on it,
 * then adds it.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.commonWebView(theme: Int = 0, init: CommonWebView.() -> Unit): CommonWebView {
    val view = CommonWebView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
