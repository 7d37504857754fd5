/*
 * Anko DSL entry point that creates a themed MainSubwayLine, applies init and adds it to the
 * parent.
 */
@file:JvmName("MainSubwayLineKt")

package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.mainSubwayLine(theme: Int = 0, init: MainSubwayLine.() -> Unit): MainSubwayLine {
    return ankoView({ MainSubwayLine(it) }, theme, init)
}
