/*
 * A round button view built with Anko: a full-size oval border sits behind a white oval inset by
 * 5dp, with an icon and a label stacked by weight on top. select() shows or hides the border and
 * tints the icon with selectColor or normalColor. The colour setters store their value and repaint
 * the icon only when it matches the current selection state, so they can be called before or after
 * select(). Touches shrink the view to 90% and release restores it.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko.*
import org.jetbrains.anko._RelativeLayout
import java.util.concurrent.TimeUnit
import android.widget.ImageView
import android.widget.TextView

class MainButton(context: Context) : _RelativeLayout(context) {
    private lateinit var iconImageView: ImageView
    private lateinit var labelTextView: TextView
    private lateinit var borderView: View

    /**
     * Holds the last value passed to select(); the colour setters read it to decide whether to
     * re-tint now.
     */
    private var isSelect: Boolean = false
    /**
     * This is the default icon tint until setNormalColor replaces it.
     */
    private var normalColor: Int = getColor(R.color.navy)
    private var selectColor: Int = Color.RED

    var isSelectable: Boolean = false

    init {
        createView()
        // throttleFirst lets through at most one click per 500 ms window, and bindToLifecycle ties
        // the subscription to this view.
        RxView.clicks(this).bindToLifecycle(this).throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is treated as ACTION_UP, so the view scales back to full size.
        when (event?.action ?: MotionEvent.ACTION_UP) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                // ACTION_MOVE arrives repeatedly, so the 0.9 target is issued again on every move
                // while the finger is down.
                animate().scaleX(0.9f).setDuration(50).start()
                animate().scaleY(0.9f).setDuration(50).start()
            }
            else -> {
                // Cancelling first drops any shrink still running, so it cannot finish after the
                // restore and leave the view small.
                animate().cancel()
                animate().scaleX(1.0f).setDuration(50).start()
                animate().scaleY(1.0f).setDuration(50).start()
            }
        }
        // The event is still passed on, so normal press and click handling, including the clicks
        // stream, keeps working.
        return super.onTouchEvent(event)
    }

    private fun createView() {
        // This is added first, so later siblings draw over it; it stays full size and hidden until
        // select(true).
        borderView = view {
            // View id built from a per-file id and the current source line
            val fileName = Exception().stackTrace.first().fileName
            // Reuses this file's number or assigns the largest existing one plus one and records
            // it; with an empty map max() is null, so the first file gets 2.
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val generatedId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(generatedId < 0xFFFFFF)
            id = generatedId
            visibility = View.INVISIBLE
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        view {
            // View id built from a per-file id and the current source line
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            val generatedId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(generatedId < 0xFFFFFF)
            id = generatedId
            // The 5dp margin insets this white oval, so a visible border shows as a 5dp ring
            // around it.
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                shape = GradientDrawable.OVAL
            }
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
                margin = dip(5)
            }
        }
        // The weights 0.5, 1.0, 0.8 and 0.4 sum to 2.7, so the icon gets about 37% of the height
        // and the label about 30%.
        verticalLayout {
            space().lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = 0) {
                weight = 0.5f
            }
            iconImageView = imageView().lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = 0) {
                weight = 1.0f
                gravity = Gravity.CENTER
            }
            labelTextView = textView {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
            }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = 0) {
                weight = 0.8f
                gravity = Gravity.CENTER
            }
            space().lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = 0) {
                weight = 0.4f
            }
        }.lparams {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun setLabel(text: String) {
        labelTextView.text = text
    }

    fun setImageResource(resourceId: Int) {
        iconImageView.setImageResource(resourceId)
    }

    /**
     * While the button is selected, only the value is stored and the next select(false) applies
     * it.
     */
    fun setNormalColor(colorId: Int) {
        normalColor = getColor(colorId)
        if (!isSelect) {
            iconImageView.setColorFilter(normalColor)
        }
    }

    /**
     * Each call replaces the border's background with a new oval; visibility is still controlled
     * only by select().
     */
    fun setBorderColorResource(colorId: Int) {
        borderView.background = GradientDrawable().apply {
            mutate()
            setColor(getColor(colorId))
            shape = GradientDrawable.OVAL
        }
    }

    fun setSelectColorResource(colorId: Int) {
        selectColor = getColor(colorId)
        if (isSelect) {
            iconImageView.setColorFilter(selectColor)
        }
    }

    /**
     * The tint and border are applied every time, even when the state has not changed.
     */
    fun select(isSelect: Boolean) {
        if (isSelect) {
            borderView.visibility = View.VISIBLE
            iconImageView.setColorFilter(selectColor)
        } else {
            borderView.visibility = View.INVISIBLE
            iconImageView.setColorFilter(normalColor)
        }
        this.isSelect = isSelect
    }
}
