/*
 * Builds the subway departure screen with Anko: a toolbar on top, a white header below it and,
 * under that, a list that fills the rest of the screen. The header holds a rounded line badge, a
 * station-and-direction row and a small trailing text. createView must run first, because it
 * assigns every lateinit view property that callers later read to fill in text. Each container
 * that another view is placed against gets an explicit id built from ankoMap, since RelativeLayout
 * rules such as bottomOf find their anchor by id. setDirectionText then splits a localized
 * template and spreads it over the two direction views collected during construction.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.listView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class SubwayDepartureActivityUI : AnkoComponent<Context> {
    /**
     * These lateinit views are assigned only inside createView and its helpers. Reading one before
     * createView has run throws UninitializedPropertyAccessException.
     */
    lateinit var listView: ListView
        private set
    lateinit var toolbar: Toolbar
        private set
    lateinit var listSection: ViewGroup
        private set
    lateinit var headerSection: ViewGroup
        private set
    lateinit var lineIcon: RelativeLayout
        private set
    lateinit var lineTextView: TextView
        private set
    lateinit var stationView: LinearLayout
        private set
    lateinit var stationTextView: TextView
        private set
    /**
     * Filled in creation order by createHeaderSection, so index 0 is the view that starts at 18dp
     * and index 1 the one that starts at 12dp. Each createView call appends two more entries, and
     * setDirectionText walks every entry.
     */
    val directionTextViews = mutableListOf<TextView>()
    lateinit var revisionTextView: TextView
        private set

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            toolbar = toolbar(theme = R.style.ToolBarStyle) {
                // View id: a per-file key in the upper bits, the source line in the lower bits
                val fileName = Exception().stackTrace.first().fileName
                // ankoMap is keyed by source file name. A name seen for the first time gets one
                // more than the largest key so far, and an empty map yields 2, so each file name
                // gets its own key.
                val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                // Holds only while the key stays at most 255, keeping the id within 24 bits.
                assert(viewId < 0xFFFFFF)
                id = viewId
                // Z is elevation plus translationZ: 2 + 5 = 7dp here, against 5 + 1 = 6dp for the
                // header, so the toolbar is drawn above the header.
                elevation = dip(2).toFloat()
                translationZ = dip(5).toFloat()
            }.lparams {
                width = matchParent
                height = getActionBarHeight()
            }

            headerSection = createHeaderSection()
                .lparams(width = matchParent, height = wrapContent) {
                    // bottomOf refers to the toolbar through the id set inside its builder block.
                    bottomOf(toolbar)
                }
                .apply {
                    elevation = dip(5).toFloat()
                    translationZ = dip(1).toFloat()
                }

            // The top is pinned under the header and the bottom to the parent, so the list takes
            // exactly the remaining height.
            listSection = createListSection().lparams(width = matchParent, height = matchParent) {
                bottomOf(headerSection)
                alignParentBottom()
            }
        }
    }

    /**
     * Lays out the line badge at the top left, the station row centered below it, and the small
     * right-aligned text below that row.
     */
    private fun _RelativeLayout.createHeaderSection(): ViewGroup =
        relativeLayout {
            // View id: a per-file key in the upper bits, the source line in the lower bits
            val fileName = Exception().stackTrace.first().fileName
            val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
            val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId
            backgroundColor = Color.WHITE

            lineIcon = relativeLayout {
                val fileName = Exception().stackTrace.first().fileName
                val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                // The drawable gives the badge only its 4dp rounded shape; no fill colour is set
                // in this file.
                background = GradientDrawable().apply {
                    mutate()
                    cornerRadius = dip(4).toFloat()
                }

                lineTextView = textView {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    setTextColor(Color.WHITE)
                }.lparams {
                    centerInParent()
                    verticalMargin = dip(4)
                    horizontalMargin = dip(6)
                }
            }.lparams(width = wrapContent, height = wrapContent) {
                alignParentTop()
                alignParentLeft()
                margin = dip(10)
            }

            // A horizontal row, read left to right: the station name, a 24dp arrow, then the two
            // direction views that setDirectionText fills.
            stationView = linearLayout {
                val fileName = Exception().stackTrace.first().fileName
                val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId

                stationTextView = textView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                    val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    textColorResource = R.color.grayscale4
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                }.lparams {
                    // Bottom gravity aligns the 18dp and 12dp texts in this row along their lower
                    // edges instead of centering them.
                    gravity = Gravity.BOTTOM
                }

                imageView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                    val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    setImageResource(R.drawable.ic_navigate_next_black)
                }.lparams(width = dip(24), height = dip(24)) {
                    gravity = Gravity.CENTER
                    horizontalMargin = dip(16)
                }

                // Starts at 18dp to match the destination piece when the template begins with the
                // placeholder. setDirectionText resets the size in any case.
                directionTextViews.add(textView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                    val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    textColorResource = R.color.grayscale4
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                }.lparams {
                    gravity = Gravity.BOTTOM
                })

                directionTextViews.add(textView {
                    val fileName = Exception().stackTrace.first().fileName
                    val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                    val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                    assert(viewId < 0xFFFFFF)
                    id = viewId
                    textColorResource = R.color.grayscale4
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }.lparams {
                    gravity = Gravity.BOTTOM
                })
            }.lparams {
                bottomOf(lineIcon)
                centerHorizontally()
            }

            // Placed under the station row and aligned to the right edge with a 10dp margin.
            revisionTextView = textView {
                val fileName = Exception().stackTrace.first().fileName
                val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
                val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
                assert(viewId < 0xFFFFFF)
                id = viewId
                textColorResource = R.color.grayscale4
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }.lparams {
                bottomOf(stationView)
                alignParentRight()
                margin = dip(10)
            }
        }

    /**
     * Wraps the ListView in its own id-bearing container, and the list fills it.
     */
    private fun _RelativeLayout.createListSection(): ViewGroup =
        relativeLayout {
            // View id: a per-file key in the upper bits, the source line in the lower bits
            val fileName = Exception().stackTrace.first().fileName
            val fileKey = ankoMap.getOrPut(fileName) { (ankoMap.values.max() ?: 1) + 1 }
            val viewId = (fileKey shl 16) or Exception().stackTrace.first().lineNumber
            assert(viewId < 0xFFFFFF)
            id = viewId

            listView = listView().lparams(width = matchParent, height = matchParent)
        }

    /**
     * Fills the two direction views from the trimmed BoundFor template. Literal pieces are shown
     * at 12dp and the destination that replaces %s at 18dp.
     */
    fun setDirectionText(direction: String) {
        val directionPrefix: Pair<String, Float> = getString(R.string.BoundFor).trim() to 12.0f
        val destination: Pair<String, Float> = direction to 18.0f

        // The zero-width lookbehind/lookahead split cuts just before and just after each %s, so
        // the placeholder becomes its own token. Empty or blank pieces are dropped. Example:
        // "ab%s" gives ("ab", 12) then (direction, 18), while "%s ab" gives (direction, 18) then
        // (" ab", 12).
        val format = directionPrefix.first.split("((?<=%s)|(?=%s))".toRegex())
                .filterNot(String::isBlank)
                .map { if (it == "%s") destination else it to directionPrefix.second }

        // Pieces map to views by index. Any pieces beyond the list's entries are ignored, and a
        // view with no piece keeps its earlier text and size. A template without %s never shows
        // the direction at all.
        directionTextViews.forEachIndexed { index, textView ->
            format.getOrNull(index)?.let { (text, textSize) ->
                textView.text = text
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            }
        }
    }
}
