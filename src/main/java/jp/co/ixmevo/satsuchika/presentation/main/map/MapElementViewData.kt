/*
 * Contract for a view drawn on the map; implementers must supply view and setHighlight, and the
 * other members default to showing on both levels, with no offset, kind Other and no rotation.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.view.View

interface MapElementViewData {
    abstract val view: View
    val showUndaerground: Boolean
        get() = true
    val showGrond: Boolean
        get() = true

    val offsetX :Int
        get() = 0
    val offsetY :Int
        get() = 0

    fun setHighlight(isHighLight: Boolean)

    val kind: MapElementKind
        get() = MapElementKind.Other

    fun isRotate(): Boolean = false
}
