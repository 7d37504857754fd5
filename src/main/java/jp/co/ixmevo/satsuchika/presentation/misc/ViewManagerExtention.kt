/*
 * Anko-style DSL builders for RoundedImageView, FlowLayout and TwoDScrollView. Each one wraps the
 * parent's context with the given theme, creates the view, runs the init block, adds the view to
 * the parent and returns it.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.view.ViewManager

import com.makeramen.roundedimageview.RoundedImageView
import com.nex3z.flowlayout.FlowLayout

import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.roundedImageView(theme: Int = 0, init: RoundedImageView.() -> Unit): RoundedImageView {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = RoundedImageView(context)
    // init runs before addView, so settings made in the block are already in place when the parent
    // receives the view.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun ViewManager.flowLayout(theme: Int = 0, init: FlowLayout.() -> Unit): FlowLayout {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = FlowLayout(context)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun ViewManager.twoDScrollView(theme: Int = 0, init: TwoDScrollView.() -> Unit): TwoDScrollView {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = TwoDScrollView(context)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
