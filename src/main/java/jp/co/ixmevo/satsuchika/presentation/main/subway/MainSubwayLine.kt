/*
 * Builds a rounded card row for one subway line: the left third shows an arrow image with bold
 * line text centered over it, and the right two thirds stack an upper and a lower train-text view
 * between equal spacers. Clicks on either train text's delay view are merged into one stream that
 * callers subscribe to, and delay() sets both texts' delay state together.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import kotlin.Unit
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.space
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class MainSubwayLine(context: Context) : _RelativeLayout(context) {

    /**
     * Assigned once inside createView; the private setter leaves callers read-only access.
     */
    lateinit var lineImageView: ImageView
        private set
    lateinit var lineTextView: TextView
        private set
    lateinit var lower: MainSubwayTrainText
        private set
    lateinit var upper: MainSubwayTrainText
        private set


    /**
     * Collects clicks from both delay views; callers reach it only through delayClicks().
     */
    private val delayClicksSubject: PublishSubject<Unit> = PublishSubject.create()

    init {
        // Must run before the click wiring below, because upper and lower are lateinit and are
        // only assigned inside createView.
        createView()

        val up = RxView.clicks(upper.delayTextView).map(VoidToUnit)
        val down = RxView.clicks(lower.delayTextView).map(VoidToUnit)
        // map {} turns every click into Unit, so both sources feed the subject with one type.
        Observable.merge(up, down).map {}.subscribe(delayClicksSubject)
    }

    fun delayClicks(): Observable<Unit> {
        // hide() hands out a plain Observable, so callers cannot push values into the subject.
        return delayClicksSubject.hide()!!
    }

    fun delay(isHidden: Boolean) {
        // One flag drives both rows: passing true hides the delay on upper and lower alike.
        upper.delay = !isHidden
        lower.delay = !isHidden
    }

    // Builds the view id from a per-file index (upper bits) and the current source line (lower bits)
    private inline fun View.assignAnkoId() {
        val fileName = Exception().stackTrace.first().fileName
        // ankoMap is shared, and a file seen for the first time gets one more than the largest
        // index so far, or 2 when the map is empty.
        val fileIndex = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val generatedId = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        assert(generatedId < 0xFFFFFF)
        id = generatedId
    }

    private fun createView() {
        assignAnkoId()

        cardView {
            assignAnkoId()
            radius = dip(10).toFloat()
            cardElevation = 0F
            linearLayout {
                assignAnkoId()
                relativeLayout {
                    gravity = Gravity.START
                    lineImageView = imageView {
                        scaleType = ImageView.ScaleType.FIT_XY
                        setImageResource(R.drawable.subway_arrow)
                    }.lparams(matchParent, matchParent) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    lineTextView = textView {
                        textColorResource = R.color.white
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                        typeface = Typeface.DEFAULT_BOLD
                    }.lparams(wrapContent, wrapContent) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }.lparams(0, matchParent, 1F)

                verticalLayout {
                    assignAnkoId()
                    val margin = dip(2)
                    setPadding(margin, margin, margin, margin)
                    // Three equal-weight spacers split the leftover height, so the two train texts
                    // sit evenly spaced.
                    space().lparams(wrapContent, 0, 1F)
                    upper = ankoView({ MainSubwayTrainText(it) }, R.style.MainSubwayTrainTextStyle) {}
                            .lparams(wrapContent, wrapContent)
                    space().lparams(wrapContent, 0, 1F)
                    lower = ankoView({ MainSubwayTrainText(it) }, R.style.MainSubwayTrainTextStyle) {}
                            .lparams(wrapContent, wrapContent)
                    space().lparams(wrapContent, 0, 1F)
                }.lparams(0, matchParent, 2f)
            }
        }
    }
}
