/*
 * Builds one row of the departure timetable: a horizontal layout with a fixed-width hour label on
 * the left and a wrapping grid of 30 ready-made minute labels filling the rest. The row is built
 * ahead of time and its views are kept in fields, so the code that fills the row can write text
 * into them without looking anything up. createView must run before any lateinit field is read.
 * The hour and minute labels all share one font loaded from the app's assets.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.nex3z.flowlayout.FlowLayout

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SubwayDepartureListItemUI : AnkoComponent<Context> {

    /**
     * Root layout of the row; it is set inside createView and is read-only from outside.
     */
    lateinit var bg: ViewGroup
        private set

    lateinit var numberFont: Typeface

    lateinit var hourTextView: TextView
        private set

    /**
     * Holds the minute labels in creation order, one entry for each of the 30 loop passes.
     */
    val minutesTextViews: MutableList<TextView> = mutableListOf()
    lateinit var minutesSection: FlowLayout
        private set

    override fun createView(ui: AnkoContext<Context>): View =
            with(ui) {

        // The font is loaded once for each createView call and then shared by the hour label and
        // every minute label.
        numberFont = Typeface.createFromAsset(ctx.assets, "Linotype_-_DINNextLTPro-Light.otf")

        linearLayout {

            bg = this
            // Dividers are drawn only between children, so there is one line between the hour
            // label and the minutes grid.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            val divider = GradientDrawable().apply {
                setColor(getColor(R.color.grayscale2))
                setShape(GradientDrawable.RECTANGLE)
                // A 1dp by 1dp size gives the divider its thickness; without a size the drawable
                // has no size to draw.
                setSize(context.dip(1), context.dip(1))
            }
            dividerDrawable = divider

            hourTextView = textView {
                gravity = Gravity.CENTER
                textColorResource = R.color.grayscale4
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                typeface = numberFont
            }.lparams(context.dip(60), matchParent)

            minutesSection = ankoView({ FlowLayout(it) }, theme = 0) {
                for (i in 1..30) {
                    minutesTextViews.add(
                        textView {
                            // Base id derived from this file's index in ankoMap and the current line number
                            val fileName = Exception().stackTrace.first().fileName
                            // A file name not yet in ankoMap gets the largest stored index plus
                            // one, or 2 when the map is empty.
                            val fileIndex = ankoMap[fileName]
                                    ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
                            // For example, file index 2 gives 0x20000 or'd with the line number,
                            // so ids for i from 1 to 30 fall just above that base.
                            val baseId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
                            // The assertion keeps generated ids within 24 bits, which limits the
                            // file index to below 256.
                            assert(baseId < 0xFFFFFF)
                            id = baseId + i
                            textColorResource = R.color.grayscale4
                            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                            typeface = numberFont
                        }.lparams(context.dip(36), context.dip(36)) {
                            setPadding(dip(4), dip(8), dip(4), dip(8))
                        }
                    )
                }
            }.lparams(0, wrapContent, 1f)
        }

    }


}
