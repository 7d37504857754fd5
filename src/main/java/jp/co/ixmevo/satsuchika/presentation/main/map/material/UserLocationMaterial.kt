/*
 * Builds the user-location marker for the map: a RelativeLayout holding a 36dp location image and
 * a 10x6dp direction image centred on its top edge, which serves itself as MapElementViewData. The
 * constructor builds the children at once, gives the layout and each image an id from ankoMap and
 * the source line, and leaves the marker invisible.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.View
import android.view.ViewManager

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko.AnkoViewDslMarker
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView

class UserLocationMaterial(
        context: Context
) : _RelativeLayout(context), MapElementViewData {

    init {
        createView()
    }

    override val offsetX: Int
        get() = 12
    override val offsetY: Int
        get() = 12

    /**
     * Highlight requests change nothing on this marker.
     */
    override fun setHighlight(isHighLight: Boolean) {
    }

    override val view: View
        get() = this

    private fun createView() {
        // View ids: a per-file number from ankoMap in the upper bits, the current source line in the lower 16 bits
        val fileName = Exception().stackTrace.first().fileName
        // A file not yet in ankoMap gets one more than the largest stored number, or 2 if the map
        // is empty, and is saved so later calls reuse it.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
        // The check holds fileId to at most 255.
        assert(viewId < 0xFFFFFF)
        id = viewId

        imageView {
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            // The line number is taken at this call, so each image gets an id distinct from the
            // layout's and from the other image's.
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            setImageResource(R.drawable.map_location)
        }.lparams(dip(36), dip(36))

        imageView {
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            setImageResource(R.drawable.map_direction)
        }.lparams(dip(10), dip(6)) {
            alignParentTop()
            centerHorizontally()
        }

        visibility = View.INVISIBLE
    }
}

inline fun ViewManager.userlocationmaterial(theme: Int = 0, init: (@AnkoViewDslMarker UserLocationMaterial).() -> Unit) = ankoView({ UserLocationMaterial(it) }, theme, init)
