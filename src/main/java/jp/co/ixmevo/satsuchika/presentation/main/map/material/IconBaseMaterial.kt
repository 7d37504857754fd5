/*
 * Builds a map marker view: an icon image centred over a semi-transparent red oval highlight, both
 * sized in dips from the overridable icon and highlight sizes. Construction runs createView from
 * init, which assigns highlightView and iconImageView and starts with the highlight hidden.
 * setHighlight then either shows the oval with a two-step scale animation or hides it. View ids
 * are built from the source file and line of each creating call, with file numbers kept in the
 * shared ankoMap.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.relativeLayout

abstract class IconBaseMaterial(context: Context) : _RelativeLayout(context), MapElementViewData {
    override val view: View
        get() = this
    override val offsetY: Int
        get() = 20

    override val offsetX: Int
        get() = 20

    lateinit var iconImageView: ImageView
        protected set
    open val iconId: Int = R.drawable.map_icon_stair
    open val iconSize: Int = 20
    open val highlightSize: Int = 40

    lateinit var highlightView: View
        protected set

    init {
        createView()
    }

    protected open fun createView() {
        this.apply {
            // The first stack frame of a fresh Exception is this call site, so each of the three
            // id assignments gets its own line number and therefore its own id.
            id = lineId(Exception().stackTrace.first())
            clipChildren = false
            clipToPadding = false
            isClickable = false
        }.apply {
            relativeLayout {
                id = lineId(Exception().stackTrace.first())
                background = GradientDrawable().apply {
                    setColor(Color.argb(50, 255, 0, 0))
                    shape = GradientDrawable.OVAL
                }
                highlightView = this
            }.lparams(width = context.dip(highlightSize), height = context.dip(highlightSize)) {
                centerInParent()
            }.also {
                // This runs after highlightView is assigned inside the block above; calling
                // setHighlight earlier would read the uninitialised lateinit property and throw.
                setHighlight(false)
            }

            imageView {
                id = lineId(Exception().stackTrace.first())
                imageResource = iconId
            }.also {
                iconImageView = it
            }.lparams(width = context.dip(iconSize), height = context.dip(iconSize)) {
                centerInParent()
            }
        }
    }

    // Builds a view id from the source file and line of the given frame, registering the file in ankoMap on first use.
    private fun lineId(element: StackTraceElement): Int {
        val fileName = element.fileName
        // A file not yet in the map gets one more than the largest stored number, so the first
        // file registered on an empty map gets 2.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val id = (fileId shl 16) or element.lineNumber
        // This requires the file number to stay below 256.
        assert(id < 0xFFFFFF)
        return id
    }

    override fun setHighlight(isHighlight: Boolean) {
        if (isHighlight) {
            highlightView.clearAnimation()
            highlightView.visibility = View.VISIBLE

            // The highlight grows from its current scale to 1.5 about its centre over 100 ms, and
            // the listener then shrinks it to 1.2.
            val a1 = ScaleAnimation(highlightView.scaleX, 1.5f, highlightView.scaleY, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a1.duration = 100
            a1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    val a2 = ScaleAnimation(1.5f, 1.2f, 1.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    a2.duration = 100
                    highlightView.startAnimation(a2)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            highlightView.startAnimation(a1)

        } else {
            // Clearing stops any running grow or shrink animation before the oval is hidden.
            highlightView.clearAnimation()
            highlightView.visibility = View.INVISIBLE
        }
    }
}
