/*
 * Round map button built in code: an outer border circle, a white inner circle inset 3dp so the
 * border shows as a ring, and an icon with an optional title inset 10dp. The constructor builds
 * all child views before any public method can run, so the lateinit fields are set by the time
 * select, setTitle or setImageResource is called. Pressing shrinks the button to 90%, selecting
 * recolors the ring, and disabling fades it.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._RelativeLayout

class MapButton : _RelativeLayout {

    private var isSelect: Boolean = false
    private lateinit var iconImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var borderView: View

    /**
     * These color resource ids are read only inside select, so changing them does not repaint the
     * ring until select is called again.
     */
    var selectColorId: Int = R.color.vividPink
    var normalColorId: Int = R.color.grayscale2


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is handled like a release, so the button returns to full size.
        val action = event?.action ?: MotionEvent.ACTION_UP  // if null, ACTION_UP
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // A disabled button skips the shrink but still passes the event to the base class.
                if (!isEnabled) return super.onTouchEvent(event)
                animate().scaleX(0.9f).setDuration(50).start()
                animate().scaleY(0.9f).setDuration(50).start()

            }
            else -> {
                // Stops any shrink still running, so the 50ms restore to 1.0 starts from the
                // current scale.
                animate().cancel()
                animate().scaleX(1.0f).setDuration(50).start()
                animate().scaleY(1.0f).setDuration(50).start()

            }
        }
        return super.onTouchEvent(event)
    }

    // Builds a view id from the calling source file (upper bits) and line number (lower 16 bits)
    private inline fun nextAnkoId(): Int {
        val fileName = Exception().stackTrace.first().fileName
        // A file name not yet in ankoMap gets one more than the largest stored prefix (2 when the
        // map is empty) and is stored, so later ids from that file share it; for example, stored
        // prefixes 2 and 5 give 6.
        val prefix = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val viewId = (prefix shl 16) or Exception().stackTrace.first().lineNumber
        // Keeping the id below 0xFFFFFF limits the prefix to at most 255.
        assert(viewId < 0xFFFFFF)
        return viewId
    }


    private fun createView() {

        // Added first so that it sits beneath the white circle; select fills it with the ring
        // color.
        borderView = view {
            id = nextAnkoId()
        }.lparams(matchParent, matchParent) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        // Circle
        view {
            id = nextAnkoId()
            val gradientDrawable = GradientDrawable().apply {
                setColor(Color.WHITE)
                shape = GradientDrawable.OVAL
            }
            background = gradientDrawable
        }.lparams(matchParent, matchParent) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            margin = dip(3)
        }


        relativeLayout {

            verticalLayout {
                id = nextAnkoId()
                gravity = Gravity.CENTER

                iconImageView = imageView {
                    id = nextAnkoId()
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }.lparams(matchParent, 0) {
                    weight = 1f
                }

                titleTextView = textView {
                    id = nextAnkoId()
                    // Stays hidden until setTitle gets a non-blank title.
                    visibility = GONE
                    textColorResource = R.color.grayscale4
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                    gravity = Gravity.CENTER
                }.lparams(wrapContent, wrapContent) {
                }

            }.lparams(matchParent, wrapContent) {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }

        }.lparams(matchParent, matchParent) {
            margin = dip(10)
        }


        lparams(matchParent, matchParent)

        // Needs borderView to be assigned above, and paints the ring in the normal color.
        select(false)
    }

    constructor(context: Context) : super(context) {
        createView()
    }


    fun setImageResource(resourceId: Int) {
        iconImageView.setImageResource(resourceId)
    }

    fun setTitle(title: String) {
        // A blank title, such as only spaces, keeps the text hidden.
        titleTextView.setVisible(title.isNotBlank())
        titleTextView.text = title
    }

    private fun setBorderColor(color: Int) {
        val gradientDrawable = GradientDrawable().apply {
            setColor(color)
            shape = GradientDrawable.OVAL
        }
        borderView.background = gradientDrawable
    }

    fun select(isSelect: Boolean) {

        if (isSelect) {
            setBorderColor(getColor(selectColorId))
        } else {
            setBorderColor(getColor(normalColorId))
        }
        this.isSelect = isSelect
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // A disabled button is drawn at 20% opacity.
        alpha = if(isEnabled) 1.0f else 0.2f
    }

}
