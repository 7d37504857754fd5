/*
 * Base map label: a single text view centred in a fixed 160 by 160 dp box. Subclasses restyle it
 * by overriding fontSize, textColorId or createView. init builds the view, so titleTextView can be
 * used to set the label text as soon as construction ends.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView

open class TextBaseMaterial(context: Context): _RelativeLayout(context), MapElementViewData {

    /**
     * These getters are read inside createView while the superclass is still being constructed.
     * Overrides must therefore return values that need no subclass fields, such as constants.
     */
    open val fontSize: Float
        get() = 10f
    open val textColorId: Int
        get() = R.color.grayscale4

    override val offsetX: Int
        get() = 80
    override val offsetY: Int
        get() = 80

    override fun setHighlight(isHighlight: Boolean) {}

    override val view: View
        get() = this

    lateinit var titleTextView: TextView
        private set

    init {
        createView()
    }

    /**
     * This runs from init before any subclass initialiser. An override that does not call this
     * implementation leaves titleTextView unassigned.
     */
    protected open fun createView() {
        // View id: index of the source file in ankoMap in the upper bits, current line number in the lower bits
        id = run {
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            viewId
        }

        titleTextView = textView {

            id = run {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                viewId
            }
            isClickable = false
            textSize = fontSize
            textColorResource = textColorId
            gravity = Gravity.CENTER

        }.lparams(width = dip(160), height = dip(160)) {
            gravity = Gravity.CENTER
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

}
