/*
 * Defines a text map label that extends TextBaseMaterial with a 10f font size, showGrond set to
 * false and the R.color.grayscale4 text color; the class stays open for further subclasses.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R

import org.jetbrains.anko.AnkoViewDslMarker
import org.jetbrains.anko.custom.ankoView

open class UndergroundAnnotationMaterial(context: Context) : TextBaseMaterial(context) {
    override val fontSize: Float
        get() = 10f
    override val showGrond: Boolean
        get() = false
    override val textColorId: Int
        get() = R.color.grayscale4

}

/**
 * Lets Anko layouts add this label with an optional theme and an init block run on the new view.
 */
inline fun ViewManager.undergroundAnnotationMaterial(theme: Int = 0, init: (@AnkoViewDslMarker UndergroundAnnotationMaterial).() -> Unit) = ankoView({ UndergroundAnnotationMaterial(it) }, theme, init)
