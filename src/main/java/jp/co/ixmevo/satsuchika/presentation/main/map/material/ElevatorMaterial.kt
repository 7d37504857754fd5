/*
 * Adds a map pin image on top of the elevator icon built by the base class, and pops the pin in
 * with a scale animation when it is shown. createView builds the pin and hides it, and showPin
 * toggles it after that. title and servicetime are plain mutable strings for callers to set. The
 * elevatorMaterial builder wraps the theme, runs the caller's init block, and then adds the view
 * to its parent.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementKind
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.internals.AnkoInternals

class ElevatorMaterial(context: Context) : IconBaseMaterial(context) {
    override val kind = MapElementKind.Elevator
    override val iconId: Int get() = R.drawable.map_icon_elevator

    lateinit var pinImageView: ImageView
        private set

    var title = ""
    var servicetime = ""

    override fun createView(): Unit = with(this)  {
        // The base content is built first, so the pin added after it draws on top.
        super.createView()

        imageView {
            // View id built from the source file's index in ankoMap and the current line number
            val fileName = Exception().stackTrace.first().fileName
            val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
            // Uses the same file-and-line id scheme as the other materials, keyed on this file's
            // name.
            val pinId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
            assert(pinId < 0xFFFFFF)
            id = pinId
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageResource = R.drawable.map_pin

        }.lparams(dip(40), dip(40)) {
            alignParentTop()
            centerHorizontally()

            // The negative margin lifts the 40dp pin so only its bottom 10dp overlaps the layout's
            // top edge.
            topMargin = -dip(30)
        }.apply {
            pinImageView = this
        }

        // The pin starts hidden until a caller asks to show it.
        showPin(false)
    }

    /**
     * Reads pinImageView, so it must only be called after createView has assigned it.
     */
    fun showPin(isShow: Boolean): Unit = with(pinImageView)  {
        if (isShow) {
            // Cancels any running animation so a repeated show restarts from zero scale.
            clearAnimation()

            // Scales both axes from 0 to 1.1 around the parent's horizontal centre and bottom
            // edge, so the pin grows upward from its base.
            val grow = ScaleAnimation(0.0f, 1.1f,
                    0.0f, 1.1f,
                    Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 1f)
            grow.duration = 200

            grow.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // When the grow ends, the pin shrinks back from 1.1 to 1 over another 200 ms,
                    // giving a 400 ms overshoot and settle.
                    val size = ScaleAnimation(1.1f, 1f,
                            1.1f, 1f,
                            Animation.RELATIVE_TO_PARENT, 0.5f,
                            Animation.RELATIVE_TO_PARENT, 1f)
                    size.duration = 200

                    startAnimation(size)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })

            startAnimation(grow)

            visibility = View.VISIBLE
        } else {
            clearAnimation()
            // INVISIBLE hides the pin but keeps its space in the layout.
            visibility = View.INVISIBLE
        }
    }
}

fun ViewManager.elevatorMaterial(theme: Int = 0, init: ElevatorMaterial.() -> Unit): ElevatorMaterial {
    val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    // The caller's init block runs before addView, so the title and service time can be set first.
    val view = ElevatorMaterial(context)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
