/*
 * Builds a weather screen in code with Anko: a large icon for current conditions, a row with the
 * current temperature and precipitation probability, and a horizontally scrolling strip of seven
 * forecast icons. createView must run before anything else, because it loads the number font and
 * assigns every view reference and the futureIcons list that other code then fills with data. The
 * two section builders are extensions on the vertical layout, so each one adds its section to that
 * layout. generateId gives the views their ids using the shared ankoMap.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.space
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class MainWeatherFragmentUI : AnkoComponent<Context> {

    /**
     * Holds the seven forecast icon views, in left-to-right order, which createFutureSection adds
     * in its loop.
     */
    val futureIcons = mutableListOf<MainWeatherIcon>()
    /**
     * Set at the start of createView, before createNowSection reads it for the two number text
     * views; reading it earlier throws.
     */
    lateinit var numberFont: Typeface

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        numberFont = Typeface.createFromAsset(ctx.assets, "Linotype_-_DINNextLTPro-Regular.otf")

        relativeLayout {
            verticalLayout {
                // The four spaces have equal weight and zero height, so they share the spare
                // vertical space equally around the icon and the two sections.
                space().lparams(width = wrapContent, height = 0) {
                    weight = 1f
                }
                nowIconImageView = imageView {
                    id = generateId()
                }.lparams(width = dip(168), height = dip(168)) {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                space().lparams(width = wrapContent, height = 0) {
                    weight = 1f
                }
                nowSection = createNowSection()
                space().lparams(width = wrapContent, height = 0) {
                    weight = 1f
                }
                futureSection = createFutureSection().lparams(width = matchParent, height = wrapContent) {
                    id = generateId()
                }.lparams(width = matchParent, height = wrapContent)
                space().lparams(width = wrapContent, height = 0) {
                    weight = 1f
                }
            }.lparams(width = matchParent, height = matchParent)
        }
    }

    private fun _LinearLayout.createNowSection(): ViewGroup = linearLayout {
        // Three spaces of equal weight leave equal gaps on both sides of, and between, the
        // temperature group and the precipitation group.
        space().lparams(width = 0, height = 0) { weight = 1.0f }

        linearLayout {
            nowTempTextView = textView {
                id = generateId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 59f)
                typeface = numberFont
            }
            nowCelsiusTextView = textView {
                id = generateId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
                text = "℃"
            }
        }

        space().lparams(width = 0, height = 0) { weight = 1.0f }

        linearLayout {
            nowPrecipProbTextView = textView {
                id = generateId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 59f)
                typeface = numberFont
            }
            nowPercentTextView = textView {
                id = generateId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
                text = "%"
            }
        }

        space().lparams(width = 0, height = 0) { weight = 1.0f }
    }

    private fun _LinearLayout.createFutureSection(): ViewGroup = relativeLayout {
        // Draws a 5dp band behind the scrolling icons, centred vertically in the section; alpha 80
        // out of 255 makes the grey translucent.
        view {
            backgroundColor = Color.argb(80, 150, 150, 150)
        }.lparams(width = matchParent, height = dip(5)) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        horizontalScrollView {
            isHorizontalScrollBarEnabled = false
            linearLayout {
                horizontalPadding = dip(24)
                // Clearing first means a second createView call replaces the icons instead of
                // leaving fourteen in the list.
                futureIcons.clear()
                // Adds exactly seven icons, one per pass.
                for (i in 1..7) {
                    val icon = MainWeatherIcon(context)
                    futureIcons.add(icon)

                    val dp10 = dip(10)
                    val dp0 = dip(0)
                    // With 10dp on each side, neighbouring icons sit 20dp apart, and the row's own
                    // 24dp padding adds to the outer 10dp at each end.
                    icon.setPadding(dp10, dp0, dp10, dp0)
                    addView(icon)
                    val width = LinearLayout.LayoutParams.WRAP_CONTENT
                    val height = LinearLayout.LayoutParams.WRAP_CONTENT
                    icon.layoutParams = LinearLayout.LayoutParams(width, height)
                }
            }.lparams(width = matchParent, height = wrapContent) {
                gravity = Gravity.LEFT
            }
        }.lparams(width = matchParent, height = wrapContent)
    }

    // Builds a view id from the calling source file (upper bits) and line number (lower 16 bits).
    @Suppress("NOTHING_TO_INLINE")
    private inline fun generateId(): Int {
        val fileName = Exception().stackTrace.first().fileName
        // An unseen file name takes the largest stored id plus one. When the map is empty, max()
        // gives null, so the first file gets 2.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val id = (fileId shl 16) or Exception().stackTrace.first().lineNumber
        // Keeps ids below 0xFFFFFF; with the line number in the lower 16 bits, this holds only
        // while fileId stays below 256.
        assert(id < 0xFFFFFF)
        return id
    }

    /**
     * These views are assigned in createView and can only be set in this class; reading one before
     * createView runs throws UninitializedPropertyAccessException.
     */
    lateinit var nowIconImageView: ImageView
        private set
    lateinit var nowTempTextView: TextView
        private set
    lateinit var nowCelsiusTextView: TextView
        private set
    lateinit var nowPrecipProbTextView: TextView
        private set
    lateinit var nowPercentTextView: TextView
        private set
    lateinit var nowSection: ViewGroup
        private set
    lateinit var futureSection: ViewGroup
        private set
}
