/*
 * Builds the subway screen's view tree with Anko. A segmented control at the top lists three
 * stations. A bottom section holds a distance row and a timetable toggle. A frame between them
 * stacks one view per station. createView assigns every lateinit property, so the properties can
 * only be read after it runs. The private setters leave callers read-only access. Views are placed
 * by RelativeLayout rules, and those rules refer to ids that generateViewId derives from each
 * calling line.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.SegmentedControl
import jp.co.ixmevo.satsuchika.presentation.misc.Station
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.topOf
import org.jetbrains.anko.wrapContent

class MainSubwayFragmentUI : AnkoComponent<Context> {
    lateinit var segmentedControl: SegmentedControl
        private set
    lateinit var distImageView: ImageView
        private set
    lateinit var distTextView: TextView
        private set
    lateinit var sapporo: MainSubwayStation
        private set
    lateinit var odori: MainSubwayStation
        private set
    lateinit var susukino: MainSubwayStation
        private set
    lateinit var showTimeTableTextView: TextView
        private set
    lateinit var showTimeTableImageView: ImageView
        private set
    lateinit var bottomSection: ViewGroup
        private set

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            // Segment labels come from string resources in the fixed order Sapporo, Odori,
            // Susukino, so segment positions follow that order.
            val stations = listOf(Station.Sapporo, Station.Odori, Station.Susukino).map { getString(it.nameId) }
            segmentedControl = ankoView({ SegmentedControl(it, stations) }, theme = 0) {
                // The id is required because the frame below is placed with
                // bottomOf(segmentedControl).
                id = generateViewId()
            }.lparams(matchParent, wrapContent) {
                margin = dip(16)
                alignParentTop()
                centerHorizontally()
            }

            // The bottom section is built before the frame so its id already exists when the
            // frame's topOf(bottomSection) rule is added.
            bottomSection = createBottomSection().lparams(matchParent, wrapContent) {
                alignParentBottom()
                margin = dip(20)
            }

            // All three station views share one FrameLayout and overlap, and this code does not
            // choose which one is visible.
            frameLayout {
                // The number of visible spacers always equals the number of hidden lines. Sapporo
                // hides one line and shows one spacer, Odori hides none and shows none, and
                // Susukino hides two and shows both.
                sapporo = ankoView({ MainSubwayStation(it) }, theme = 0) {
                    namboku.visibility = View.VISIBLE
                    tozai.visibility = View.GONE
                    toho.visibility = View.VISIBLE
                    space1.visibility = View.VISIBLE
                    space2.visibility = View.GONE
                }

                odori = ankoView({ MainSubwayStation(it) }, theme = 0) {
                    namboku.visibility = View.VISIBLE
                    tozai.visibility = View.VISIBLE
                    toho.visibility = View.VISIBLE
                    space1.visibility = View.GONE
                    space2.visibility = View.GONE
                }

                susukino = ankoView({ MainSubwayStation(it) }, theme = 0) {
                    namboku.visibility = View.VISIBLE
                    tozai.visibility = View.GONE
                    toho.visibility = View.GONE
                    space1.visibility = View.VISIBLE
                    space2.visibility = View.VISIBLE
                }
            }.lparams(wrapContent, wrapContent) {
                bottomOf(segmentedControl)
                topOf(bottomSection)
                horizontalMargin = dip(16)
            }
        }
    }

    /**
     * This is an extension on _RelativeLayout, so relativeLayout adds the section to the outer
     * layout. It returns that section so the caller can attach its lparams.
     */
    private fun _RelativeLayout.createBottomSection(): ViewGroup = relativeLayout {
        id = generateViewId()
        // distLayout needs an id so the timetable row can be placed with bottomOf(distLayout).
        val distLayout = linearLayout {
            id = generateViewId()
            gravity = Gravity.CENTER
            distImageView = imageView {
                id = generateViewId()
                imageResource = R.drawable.ic_foot
            }.lparams {
                width = dip(16)
                // This copies the width already set to dip(16), so the icon is square.
                height = width
                rightMargin = dip(4)
            }
            distTextView = textView {
                id = generateViewId()
                // A dip unit, unlike sp, keeps the text size fixed regardless of the user's
                // font-scale setting.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                gravity = Gravity.CENTER
            }.lparams(wrapContent, wrapContent)
        }.lparams(matchParent, wrapContent) {
            centerHorizontally()
        }
        linearLayout {
            id = generateViewId()
            gravity = Gravity.CENTER
            showTimeTableTextView = textView(R.string.ShowTimeTable) {
                id = generateViewId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                gravity = Gravity.CENTER
            }
            showTimeTableImageView = imageView {
                id = generateViewId()
                imageResource = R.drawable.ic_expand_more_black
            }.lparams {
                width = dip(22)
                height = dip(22)
            }
        }.lparams {
            centerHorizontally()
            topMargin = dip(10)
            bottomOf(distLayout)
        }
    }

    // Builds a view id from the calling source file (registered in ankoMap) and the calling line,
    // so RelativeLayout rules have stable ids to refer to.
    private fun generateViewId(): Int {
        // Frame 1 is the direct caller, so every call site on a different source line gets a
        // different id.
        val caller = Exception().stackTrace[1]
        val fileName = caller.fileName
        // An unseen file gets one more than the largest stored index. When the map is empty, the
        // default of 1 makes the first index 2.
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (fileIndex shl 16) or caller.lineNumber
        // The bound is crossed once fileIndex reaches 256, because 256 shl 16 equals 0x1000000.
        // The check only runs when JVM assertions are enabled.
        assert(viewId < 0xFFFFFF)
        return viewId
    }
}
