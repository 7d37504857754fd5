/*
 * Builds a horizontal row of equal-width radio buttons, one per title, that act as segment tabs;
 * the row is created once during construction. Checking a segment runs the group listener, whether
 * the check comes from a tap, select or setupWithViewPager. That listener moves the linked pager
 * to the same page without animation and emits the index to segmentChanges subscribers.
 * setColorPattern later restyles every segment and replaces each button's text-color listener.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern
import org.jetbrains.anko.childrenSequence
import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._RadioGroup

class SegmentedControl(context: Context, private val titles: List<String>) : _RadioGroup(context) {

    /**
     * Null until setupWithViewPager runs; before that, a selection only emits the index.
     */
    private var viewPager: SegmentViewPager? = null

    /**
     * Hot subject: subscribers get only the changes made after they subscribe, never the current
     * selection.
     */
    private val segmentChangesSubject: PublishSubject<Int> = PublishSubject.create()

    init {
        createView()
    }

    private fun createView() {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_HORIZONTAL

        for ((index, title) in titles.withIndex()) {
            val button = RadioButton(context)
            // id derived from this source file and line, offset by the segment index
            val fileName = Exception().stackTrace.first().fileName
            // With an empty map, max() is null, so the file gets id 1 + 1 = 2; the id is stored so
            // later controls reuse it.
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val lineId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(lineId < 0xFFFFFF)
            button.apply {
                // Consecutive ids per segment, for example 131172, 131173 and 131174 for three
                // titles.
                id = lineId + index
                text = title
                padding = dip(5)
                buttonDrawable = null
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textColor = getColor(R.color.grayscale4)
                // Width 0 with weight 1 splits the row evenly; from the second segment on, the -1
                // dip margin overlaps each segment's left edge with its neighbour's.
                layoutParams = RadioGroup.LayoutParams(0, wrapContent).apply {
                    weight = 1f
                    if (index > 0) {
                        leftMargin = dip(-1)
                    } else {
                        leftMargin = 0
                    }
                }
            }
            // Replaces the radio indicator with a transparent drawable, so only the background and
            // text show.
            button.buttonDrawable = GradientDrawable().apply {
                setColor(button.getColor(android.R.color.transparent))
            }

            // The first segment gets the left cap and the last gets the right cap; with a single
            // title, index 0 wins and gets the left cap.
            if (index == 0) {
                button.setBackgroundResource(R.drawable.seg_left_noon)
            } else if (index == titles.lastIndex) {
                button.setBackgroundResource(R.drawable.seg_right_noon)
            } else {
                button.setBackgroundResource(R.drawable.seg_center_noon)
            }
            // Checked text turns white and unchecked returns to grayscale4; setColorPattern later
            // overwrites this listener.
            button.setOnCheckedChangeListener { button, isChecked ->
                (button as TextView).textColor = if (isChecked) Color.WHITE else getColor(R.color.grayscale4)
            }
            addView(button)
        }
        // Maps the checked id back to its child position, because the ids are offsets rather than
        // indices.
        this.setOnCheckedChangeListener { radioGroup, radioButtonId ->
            val radioButton = radioGroup.findViewById<View>(radioButtonId) as RadioButton
            val index = radioGroup.indexOfChild(radioButton)
            viewPager?.setCurrentItem(index, false)
            segmentChangesSubject.onNext(index)
        }
    }

    /**
     * Checking the child's id runs the group listener above; an index outside the child count
     * makes elementAt throw.
     */
    fun select(index: Int) {
        this.check(childrenSequence().elementAt(index).id)
    }

    /**
     * Syncs the control to the pager's current page; that selection also pushes the same page back
     * to the pager and emits it.
     */
    fun setupWithViewPager(viewPager: SegmentViewPager) {
        this.viewPager = viewPager
        this.viewPager?.let {
            select(index = it.currentItem)
        }
    }

    fun segmentChanges(): Observable<Int> {
        // hide() stops callers from pushing values, and distinctUntilChanged drops a repeat of the
        // same index.
        return segmentChangesSubject.hide().distinctUntilChanged()
    }

    /**
     * Night reverses the daytime text colors (checked grayscale4, unchecked white) and uses the
     * night backgrounds; any other pattern restores the construction-time look.
     */
    fun setColorPattern(colorPattern: ColorPattern) {
        when (colorPattern) {
            ColorPattern.Night -> {
                for ((index, view) in childrenSequence().withIndex()) {
                    val button = (view as RadioButton)
                    // Sets the current color now, because the new listener fires only on later
                    // changes.
                    button.textColor = if (button.isChecked) getColor(R.color.grayscale4) else getColor(R.color.white)
                    button.setOnCheckedChangeListener { compoundButton, b ->
                        (compoundButton as TextView).textColor = if (b) getColor(R.color.grayscale4) else getColor(R.color.white)
                    }

                    if (index == 0) {
                        view.setBackgroundResource(R.drawable.seg_left_night)
                    } else if (index == titles.lastIndex) {
                        view.setBackgroundResource(R.drawable.seg_right_night)
                    } else {
                        view.setBackgroundResource(R.drawable.seg_center_night)
                    }
                }
            }
            else -> {
                for ((index, view) in childrenSequence().withIndex()) {
                    val button = (view as RadioButton)
                    button.textColor = if (button.isChecked) getColor(R.color.white) else getColor(R.color.grayscale4)
                    button.setOnCheckedChangeListener { compoundButton, b ->
                        (compoundButton as TextView).textColor = if (b) getColor(R.color.white) else getColor(R.color.grayscale4)
                    }

                    if (index == 0) {
                        view.setBackgroundResource(R.drawable.seg_left_noon)
                    } else if (index == titles.lastIndex) {
                        view.setBackgroundResource(R.drawable.seg_right_noon)
                    } else {
                        view.setBackgroundResource(R.drawable.seg_center_noon)
                    }
                }
            }
        }
    }
}
