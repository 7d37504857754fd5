/*
 * Anko builder that creates a MainSubwayTrainText with the given theme and adds it to this
 * ViewManager.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 路線の文章
 */
inline fun ViewManager.mainSubwayTrainText(
        theme: Int = R.style.MainSubwayTrainTextStyle,
        init: MainSubwayTrainText.() -> Unit): MainSubwayTrainText {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = MainSubwayTrainText(context)
    // init runs before addView, so the caller's setup is applied before the view joins its parent.
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
