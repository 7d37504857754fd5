/*
 * Builds a non-clickable map label. It is a relative layout at least 200 by 100 dp, with an
 * elevated, rounded card centred inside it, and the card wraps one small grey text view.
 * createView runs from init, so the card and navigateTextView already exist when the constructor
 * returns. Callers fill in the label through navigateTextView, and the map places the element
 * through the MapElementViewData members.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.RelativeLayout
import android.widget.TextView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap

import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class NavigateMaterial(context: Context): _RelativeLayout(context), MapElementViewData {

    /**
     * Both offsets are fixed constants and are not derived from the measured size of the view.
     */
    override val offsetX: Int
        get() = 100
    override val offsetY: Int
        get() = 50

    override val showUndaerground: Boolean
        get() = false

    override val view: View
        get() = this

    /**
     * Highlighting is ignored, so this element looks the same in either state.
     */
    override fun setHighlight(isHighlight: Boolean) {}

    /**
     * Only createView assigns this, during init, so outside code can change the text but cannot
     * replace the view.
     */
    lateinit var navigateTextView: TextView
        private set

    init {
        createView()
    }

    fun createView() {
        // View id: index of the source file in ankoMap in the upper bits, current line number in the lower bits
        id = run {
            // The first stack frame is this method, so fileName is this source file. A file not
            // yet in ankoMap gets the largest stored index plus one, or 2 when ankoMap is empty.
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            viewId
        }
        minimumWidth = dip(200)
        minimumHeight = dip(100)
        isClickable = false

        cardView {

            id = run {
                val fileName = Exception().stackTrace.first().fileName
                val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                viewId
            }
            isClickable = false
            cardElevation = dip(4).toFloat()
            radius = dip(4).toFloat()

            navigateTextView = textView {

                id = run {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                    val viewId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    viewId
                }
                isClickable = false
                textSize = 10f
                textColorResource = R.color.grayscale4
            }.lparams(width = wrapContent, height = wrapContent) {
                margin = dip(10)
                gravity = Gravity.CENTER
            }

        }.lparams(width = wrapContent, height = wrapContent) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

    }

}

/**
 * Anko builder that constructs the material, applies init to it and adds it to the receiving
 * layout.
 */
inline fun ViewManager.navigateMaterial(theme: Int = 0, init: NavigateMaterial.() -> Unit): NavigateMaterial {
    return ankoView({ NavigateMaterial(it) }, theme, init)
}
