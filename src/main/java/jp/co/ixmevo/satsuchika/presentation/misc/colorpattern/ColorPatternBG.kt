/*
 * Stacks one layer per pattern in a frame layout, with alpha 1 only on the layer for the current
 * pattern. Each layer holds a full-bleed background image and a 245dp menu strip pinned to the
 * bottom and tinted with the pattern's menu1 color. setColorPattern removes the target layer and
 * re-adds it on top, then fades it in or snaps it in over the layers below. setButtonAreaVisible
 * shows or hides the menu strips of every layer together.
 */
package jp.co.ixmevo.satsuchika.presentation.misc.colorpattern

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

open class ColorPatternBG(context: Context) : _FrameLayout(context) {
    private var colorPattern = ColorPattern.now()
    /**
     * Each entry pairs a pattern's layer with its menu strip, so both the switch and the
     * visibility toggle can reach them.
     */
    private val bgs: MutableMap<ColorPattern, Pair<RelativeLayout, ImageView>> = mutableMapOf()

    init { createView() }

    private fun createView() {
        ColorPattern.values().forEach {
            relativeLayout {
                setGeneratedId()

                imageView(it.bgId) {
                    setGeneratedId()
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(matchParent, matchParent) {
                    // The negative margin lets the background overflow its layer by 10dp on each
                    // side.
                    margin = -dip(10)
                }

                val menuBg = imageView(R.drawable.menu_bg) {
                    setGeneratedId()
                    setColorFilter(getColor(it.menu1Id))
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(matchParent, dip(245)) {
                    alignParentBottom()
                }

                alpha = if (colorPattern == it) 1f else 0f
                bgs[it] = Pair(this, menuBg)
            }
        }
    }

    // id built from a per-file number (kept in ankoMap) and the calling source line
    private inline fun View.setGeneratedId() {
        val fileName = Exception().stackTrace.first().fileName
        // If ankoMap is empty, the first file gets id 2 (max absent, so 1 + 1) and the next new
        // file gets 3.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val generatedId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
        // This holds only while fileId stays below 256.
        assert(generatedId < 0xFFFFFF)
        id = generatedId
    }

    /**
     * INVISIBLE keeps the strips' layout space while hiding them.
     */
    fun setButtonAreaVisible(isVisible: Boolean) = bgs.values.forEach { (_, menuBtn) ->
        menuBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setColorPattern(colorPattern: ColorPattern, isFade: Boolean = false) {
        // If the same pattern is requested again, the view is not restacked and no animation runs.
        if (this@ColorPatternBG.colorPattern == colorPattern)
            return

        this@ColorPatternBG.colorPattern = colorPattern
        bgs[this@ColorPatternBG.colorPattern]?.let { (bg, _) ->
            bg.alpha = 0f

            // remove, and re-add
            (bg.parent as? ViewGroup)?.removeView(bg)
            // addView appends the layer as the last child, so it draws above all the others.
            addView(bg)

            if (isFade)
                // The layer shown before stays opaque underneath, so the one-second fade blends
                // over it.
                bg.animate().alpha(1f).setDuration(1000).start()
            else
                bg.alpha = 1f
        }
    }
}
