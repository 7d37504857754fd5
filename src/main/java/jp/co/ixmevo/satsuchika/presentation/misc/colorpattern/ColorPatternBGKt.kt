/*
 * Anko DSL builder that creates a ColorPatternBG, runs the caller's init block, and then shows the
 * menu strips only when isMenu is true.
 */
@file:JvmName("ColorPatternBGKt")

package jp.co.ixmevo.satsuchika.presentation.misc.colorpattern

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.colorPatternBG(isMenu: Boolean = false, theme: Int = 0, init: (ColorPatternBG.() -> Unit))
    = ankoView(::ColorPatternBG, theme) {
        init()
        setButtonAreaVisible(isMenu)
    }
