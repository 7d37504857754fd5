/*
 * Anko DSL builder that creates a LavatoryMaterial through ankoView with the given theme, runs
 * init on it and adds it here.
 */
@file:JvmName("LavatoryMaterialKt")

package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.lavatoryMaterial(theme: Int = 0, init: LavatoryMaterial.() -> Unit): LavatoryMaterial {
    return ankoView(::LavatoryMaterial, theme = theme, init = init)
}
