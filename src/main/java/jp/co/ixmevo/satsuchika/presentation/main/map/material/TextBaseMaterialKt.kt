/*
 * Adds an Anko DSL builder that creates a TextBaseMaterial from the parent's context, applies the
 * theme and runs init on it.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.view.ViewManager

import org.jetbrains.anko.AnkoViewDslMarker
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.textbasematerial(theme: Int = 0, init: (@AnkoViewDslMarker TextBaseMaterial).() -> Unit) = ankoView({ TextBaseMaterial(it) }, theme, init)
