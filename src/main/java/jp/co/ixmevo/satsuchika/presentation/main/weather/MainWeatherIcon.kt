/*
 * Builds a small weather tile in code: an hour label at the top, a 40dp icon below it, and below
 * that a temperature line ending in a ℃ suffix. The views are stacked with RelativeLayout rules
 * that point at sibling ids. The constructor builds the whole tree once. After that the public
 * setters only change the text, image or color of the views it kept.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._RelativeLayout

class MainWeatherIcon(context: Context) : _RelativeLayout(context) {
    val numberFont: Typeface = Typeface.createFromAsset(context.assets, "Linotype_-_DINNextLTPro-Light.otf")
    /**
     * These are assigned in createView, which init runs, so every setter can rely on them after
     * construction.
     */
    private lateinit var hourTextView: TextView
    private lateinit var timeSection: RelativeLayout
    private lateinit var temperatureSection: ViewGroup
    private lateinit var iconImageView: ImageView
    private lateinit var temperatureTextView: TextView
    private lateinit var celsiusTextView: TextView

    init {
        createView()
    }

    // Derives a view id from the calling source file and line number
    @Suppress("NOTHING_TO_INLINE")
    private inline fun generatedId(): Int {
        val fileName = java.lang.Exception().stackTrace.first().fileName
        // A file seen before reuses its number. A new file gets one more than the largest number
        // so far, which is 2 when ankoMap is empty.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileId shl 16) or java.lang.Exception().stackTrace.first().lineNumber
        assert(viewId < 0xFFFFFF)
        return viewId
    }

    private fun createView() {
        timeSection = relativeLayout {
            // This id is required, because bottomOf(timeSection) below positions the icon by it.
            id = generatedId()

            hourTextView = textView {
                id = generatedId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f)
            }.lparams {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }.lparams(wrapContent, wrapContent) {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }

        // The icon keeps a 40dp square and a 5dp margin on every side.
        iconImageView = imageView {
            id = generatedId()
        }.lparams(dip(40), dip(40)) {
            bottomOf(timeSection)
            margin = dip(5)
        }

        temperatureSection = linearLayout {
            // The section gets an id so it can be addressed as a RelativeLayout sibling like the
            // others.
            id = generatedId()
            // This aligns the 12.5dp number and the smaller 11dp ℃ to a shared bottom edge.
            gravity = Gravity.BOTTOM

            temperatureTextView = textView {
                id = generatedId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f)
            }.lparams {
                rightMargin = dip(1)
            }

            celsiusTextView = textView("℃") {
                id = generatedId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            }
        }.lparams(wrapContent, wrapContent) {
            // Applies to this MainWeatherIcon, the layout params have no gravity
            gravity = Gravity.CENTER
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            // The section sits under the icon, which in turn sits under the hour label.
            bottomOf(iconImageView)
        }
    }

    fun setTime(time: Int?) {
        if (time != null) {
            // The hour is formatted into the R.string.Hour resource.
            hourTextView.text = getString(R.string.Hour, time)
        } else {
            // A null time clears the label.
            hourTextView.text = ""
        }
    }

    fun setTemperature(text: String) {
        temperatureTextView.text = text
    }

    fun setImageResource(resourceId: Int) {
        iconImageView.setImageResource(resourceId)
    }

    fun setTextColor(colorId: Int) {
        // colorId is a color resource id, and it is applied to all three text views but not to the
        // icon.
        hourTextView.setTextColorResource(colorId)
        temperatureTextView.setTextColorResource(colorId)
        celsiusTextView.setTextColorResource(colorId)
    }
}
