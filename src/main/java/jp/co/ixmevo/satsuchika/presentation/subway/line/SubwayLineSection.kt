/*
 * Builds a rounded, colored panel with a line-name label centered at the top and, below it, a row
 * of two direction buttons of equal width. All child views are created from the constructor's init
 * block, so the lateinit properties are set before any caller can read them. Each child gets an id
 * from a shared ankoMap entry for this file combined with its creating source line.
 * setBGColorResource recolors the same GradientDrawable that is installed at construction.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorRes
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SubwayLineSection(context: Context) : _RelativeLayout(context) {

    lateinit var lineTextView: TextView
        private set

    lateinit var leftDirectionButton: SubwayDirectionButton
        private set

    lateinit var rightDirectionButton: SubwayDirectionButton
        private set

    init {
        createView()
    }

    private fun createView() {
        // The background must stay a GradientDrawable, because setBGColorResource casts it back to
        // one to recolor it.
        background = GradientDrawable().apply {
            mutate()
            setColor(getColor(R.color.nambokuGreen))
            cornerRadius = context.dip(10).toFloat()
        }

        lineTextView = textView {
            // View id built from the file's number in ankoMap and the current line number
            val fileName = Exception().stackTrace.first().fileName
            // Reuses this file's number if ankoMap has one; otherwise it registers the current
            // maximum plus one, which is 2 when the map is empty.
            val fileNumber = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val viewId = (fileNumber shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            textSize = 17f
            setTextColor(getColor(R.color.white))
        }.lparams(wrapContent, wrapContent) {
            alignParentTop()
            centerHorizontally()

            topMargin = context.dip(5)
        }

        linearLayout {
            leftDirectionButton = ankoView({ SubwayDirectionButton(it) }, theme = 0) {
                val fileName = Exception().stackTrace.first().fileName
                val fileNumber = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileNumber shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
            }
                    .lparams(0, matchParent) {
                        weight = 1f
                        margin = context.dip(5)
                    }
            rightDirectionButton = ankoView({ SubwayDirectionButton(it) }, theme = 0) {
                val fileName = Exception().stackTrace.first().fileName
                val fileNumber = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                val viewId = (fileNumber shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
            }
                    .lparams(0, matchParent) {
                        weight = 1f
                        margin = context.dip(5)
                    }
        }.lparams(matchParent, matchParent) {
            // Placing the row below the label keeps the buttons from overlapping the text.
            bottomOf(lineTextView)

            margin = context.dip(5)
        }
    }

    fun setLineName(lineName: String) {
        lineTextView.text = lineName
    }

    fun setBGColorResource(@ColorRes color: Int) {
        (background as GradientDrawable).setColor(getColor(color))
    }
}
