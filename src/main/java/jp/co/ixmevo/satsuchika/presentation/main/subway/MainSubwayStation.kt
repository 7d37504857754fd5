/*
 * Builds a vertical column of three tinted, labelled MainSubwayLine rows followed by two empty
 * spacers, and merges the delay clicks of all three lines into one stream. The constructor first
 * builds the views and then subscribes, because the merge reads the lateinit line fields.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.space
import org.jetbrains.anko.textResource

class MainSubwayStation(context: Context): _LinearLayout(context) {
    lateinit var namboku: MainSubwayLine
        private set
    lateinit var tozai: MainSubwayLine
        private set
    lateinit var toho: MainSubwayLine
        private set
    lateinit var space1: Space
        private set
    lateinit var space2: Space
        private set

    /**
     * Relays the merged line clicks, so subscribers can attach before or after construction
     * without resubscribing to each line.
     */
    private val delayClicksSubject = PublishSubject.create<Unit>()

    init {
        createView()

        // This runs only after createView, since reading an unassigned lateinit line would throw
        // UninitializedPropertyAccessException.
        Observable.merge(
                namboku.delayClicks(),
                tozai.delayClicks(),
                toho.delayClicks()
        )
                .map { }
                .subscribe(delayClicksSubject)
    }

    /**
     * hide() lets callers only observe the subject and never push events into it.
     */
    fun delayClicks(): Observable<Unit> = delayClicksSubject.hide()

    private fun createView() {
        // View id built from a per-file number (upper bits) and the source line number (lower bits)
        val fileName = Exception().stackTrace.first().fileName
        // If the file name is not yet in ankoMap, it gets the largest stored number plus one, or 2
        // when the map is empty.
        val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
        val generatedId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
        // Keeps the id within 24 bits, but only when JVM assertions are enabled.
        assert(generatedId < 0xFFFFFF)
        id = generatedId
        orientation = LinearLayout.VERTICAL

        namboku = ankoView({ MainSubwayLine(it) }, theme = 0) {
            lineImageView.setColorFilter(getColor(R.color.nambokuGreen))
            lineTextView.textResource = R.string.LineNambokuBR
            lineTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }.lparams(width = matchParent, height = 0) {
            weight = 1.0f
        }

        tozai = ankoView({ MainSubwayLine(it) }, theme = 0) {
            lineImageView.setColorFilter(getColor(R.color.tozaiOrange))
            lineTextView.textResource = R.string.LineTozaiBR
            lineTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }.lparams(width = matchParent, height = 0) {
            weight = 1.0f
            topMargin = dip(16)
        }

        toho = ankoView({ MainSubwayLine(it) }, theme = 0) {
            lineImageView.setColorFilter(getColor(R.color.tohoBlue))
            lineTextView.textResource = R.string.LineTohoBR
            lineTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }.lparams(width = matchParent, height = 0) {
            weight = 1.0f
            topMargin = dip(16)
        }

        // The two spacers take two of the five weight shares, so the three lines fill roughly the
        // top three fifths.
        space1 = space().lparams(width = matchParent, height = 0, weight = 1.0f) {
            topMargin = dip(16)
        }

        space2 = space().lparams(width = matchParent, height = 0, weight = 1.0f) {
            topMargin = dip(16)
        }
    }
}
