/*
 * Anko-style builder that themes the parent's context, creates a SubwayLineSection, configures it
 * through init, then adds it to this ViewManager and returns it.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import android.view.ViewManager
import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.subwayLineSection(theme: Int = 0, init: SubwayLineSection.() -> Unit): SubwayLineSection {
    val ctx = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = SubwayLineSection(ctx)
    // init runs before addView, so the section is configured before it joins the parent.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
