/*
 * Builds one row for a subway train: the destination name, a fixed suffix label, and a right-hand
 * section that shows either the departure text or a red delay warning. The constructor creates all
 * views once with the Anko DSL and exposes them as properties that only this class can reassign,
 * so callers just fill in their text. Setting isDelay swaps which part of the right-hand section
 * is visible. Set it only after construction, since its setter touches the lateinit views.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class MainSubwayTrainText(context: Context) : _RelativeLayout(context){

    lateinit var destination: TextView
        private set
    lateinit var suffixForTextView: TextView
        private set
    lateinit var delayImageView: ImageView
        private set
    lateinit var delayTextView: TextView
        private set
    lateinit var departure: TextView
        private set
    lateinit var departureSection: ViewGroup
        private set

    /**
     * This is declared above init so the font is loaded before createView reads it for the
     * departure text.
     */
    val numberFont: Typeface = Typeface.createFromAsset(context.assets, "Linotype_-_DINNextLTPro-Regular.otf")

    /**
     * The false initializer writes the field directly without running the setter, so all three
     * views stay visible until isDelay is first assigned.
     */
    var isDelay: Boolean = false
        set(value) {
            // The departure text and the delay views share the same bottom-right spot, so each
            // state shows only one of the two groups.
            departure.setVisible(!value)
            delayImageView.setVisible(value)
            delayTextView.setVisible(value)

            field = value
        }

    init{
        createView()
    }

    // Builds an id from a per-file number (kept in ankoMap) and the source line of the call
    @Suppress("NOTHING_TO_INLINE")
    private inline fun View.assignGeneratedId() {
        val fileName = java.lang.Exception().stackTrace.first().fileName
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val generatedId = (fileId shl 16) or java.lang.Exception().stackTrace.first().lineNumber
        // This keeps ids below 0xFFFFFF, which limits file numbers to under 256.
        assert(generatedId < 0xFFFFFF)
        id = generatedId
    }

    private fun createView() {
        linearLayout{
            assignGeneratedId()
            gravity = Gravity.BOTTOM

            // Width 0 with weights 2 and 1.5 splits the space left after the suffix label, so the
            // destination gets 4/7 and the right-hand section gets 3/7.
            destination = textView{
                assignGeneratedId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.RIGHT.or(Gravity.BOTTOM)
            }.lparams(width = 0, height = matchParent) { weight = 2f}

            suffixForTextView = textView{
                assignGeneratedId()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                gravity = Gravity.RIGHT.or(Gravity.BOTTOM)
                setText(R.string.SuffixFor)
            }.lparams(width = wrapContent, height = matchParent){
                leftMargin = dip(4)
                bottomMargin = dip(2)
            }

            val details = relativeLayout{
                assignGeneratedId()
                rightPadding = dip(16)
                departure = textView {
                    assignGeneratedId()
                    gravity = Gravity.BOTTOM
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)

                    typeface = numberFont
                }.lparams(width = wrapContent, height = matchParent){
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    // The negative margin pulls the departure digits 2dp below the row's bottom
                    // edge.
                    bottomMargin = dip(-2)
                }

                delayTextView = textView{
                    assignGeneratedId()
                    gravity = Gravity.BOTTOM
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
                    typeface = Typeface.DEFAULT_BOLD
                    textColorResource = R.color.weatherRed
                    setText(R.string.Delay)
                }.lparams(width = wrapContent, height = matchParent){
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }

                delayImageView = imageView{
                    setColorFilter(getColor(R.color.weatherRed))
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    imageResource = R.drawable.ic_warning_black
                }.lparams(width = dip(20), height = dip(20)){
                    // leftOf needs delayTextView to have an id, which it got above. The icon
                    // itself gets none.
                    leftOf(delayTextView)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = dip(2)
                    rightMargin = dip(2)
                }
            }

            // lparams returns the same layout, so departureSection refers to the details
            // container.
            departureSection = details.lparams(width = 0, height = matchParent){weight = 1.5f}
        }.lparams(width = matchParent, height = dip(30)){
            // The row is a fixed 30dp high and centred vertically within this RelativeLayout.
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
    }
}
