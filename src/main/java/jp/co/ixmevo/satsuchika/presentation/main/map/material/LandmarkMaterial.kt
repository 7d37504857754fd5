/*
 * Builds a map marker view: a centred vertical column with a title text above an 80dp-wide image,
 * inside a relative layout of at least 180dp square. Construction runs createView, which assigns
 * the two lateinit views and gives each of the four views an id from generateAnkoId. The map reads
 * the marker through the MapElementViewData properties, with this layout itself as the view.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.map.MapElementViewData
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class LandmarkMaterial(context: Context) : _RelativeLayout(context), MapElementViewData {

    /**
     * Set only by createView during construction, so it is ready once the constructor returns.
     */
    lateinit var landmarkImageView: ImageView
        protected set

    lateinit var titleTextView: TextView
        protected set

    override val view: View
        get() = this

    override val offsetX: Int
        get() = 90

    override val offsetY: Int
        get() = 90

    override val showUndaerground: Boolean
        get() = false

    override fun setHighlight(isHighlight: Boolean) {
    }

    init {
        createView()
    }

    // View id: index of the calling source file in ankoMap (upper bits) combined with the calling line number
    private fun generateAnkoId(): Int {
        // Frame 1 is the method that called this one, so each call line in createView yields a
        // different id.
        val caller = Exception().stackTrace[1]
        val fileName = caller.fileName
        var fileIndex = ankoMap[fileName]
        if (fileIndex == null) {
            // For a file not yet in the map, take one above the largest stored index, or 2 when
            // the map is empty.
            fileIndex = (ankoMap.values.max() ?: 1) + 1
            ankoMap[fileName] = fileIndex
        }
        val id = (fileIndex shl 16) or caller.lineNumber
        assert(id < 0xFFFFFF)
        return id
    }

    protected fun createView() {
        this@LandmarkMaterial.id = generateAnkoId()
        this@LandmarkMaterial.minimumWidth = context.dip(180)
        this@LandmarkMaterial.minimumHeight = context.dip(180)
        this@LandmarkMaterial.isClickable = false
        verticalLayout {
            id = generateAnkoId()
            gravity = Gravity.CENTER
            titleTextView = textView {
                id = generateAnkoId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                textColorResource = R.color.grayscale4
                gravity = Gravity.CENTER_HORIZONTAL
            }.lparams(width = wrapContent, height = wrapContent)
            landmarkImageView = imageView {
                id = generateAnkoId()
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }.lparams(width = dip(80), height = wrapContent)
        }.lparams(width = wrapContent, height = wrapContent) {
            centerInParent()
        }
    }

}
