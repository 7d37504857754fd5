/*
 * Adds an Anko DSL builder: ankoView creates a MainButton, applies the theme and init, and adds it
 * to this ViewManager.
 */
@file:JvmName("MainButtonKt")

package jp.co.ixmevo.satsuchika.presentation.main.root

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.mainButton(theme: Int = 0, init: MainButton.() -> Unit): MainButton {
    return ankoView({ MainButton(it) }, theme, init)
}
