/*
 * Feeds departure rows to a list view and reuses each row's Anko UI object through the view tag.
 * Callers set data and isHoliday first. Each row then shows its hour and as many minutes as it has
 * text views, and rows are shaded alternately.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.setVisible
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.setBackgroundColorResource

class SubwayDepartureListAdapter(val context: Context) : BaseAdapter() {
    var data: List<DepartureData> = listOf()
    var isHoliday: Boolean = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row reuses the UI object that was stored in its tag when the row was first
        // created below.
        val ui = if (convertView == null) {
            SubwayDepartureListItemUI()
        } else {
            convertView.tag as SubwayDepartureListItemUI
        }
        val view = (convertView ?: ui.createView(AnkoContext.create(context)).apply { tag = ui })

        // Even positions are white and odd ones are pink on holidays, else grayscale1; for
        // example, position 3 on a holiday is pink.
        bindUI(ui, data[position], when {
            position % 2 == 0 -> R.color.white
            isHoliday -> R.color.pink
            else -> R.color.grayscale1
        })

        return view
    }

    override fun getItem(position: Int): Any = data[position]
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getCount(): Int = data.size

    private fun bindUI(ui: SubwayDepartureListItemUI, departure: DepartureData, bgColorId: Int) {
        ui.hourTextView.text = departure.hour

        // Minutes beyond the count of text views are never shown, and unused views are removed
        // from layout; for example, 2 minutes across 4 views hides the last 2.
        ui.minutesTextViews.forEachIndexed { index, textView ->
            val minute = departure.minutes.getOrNull(index)
            ui.minutesTextViews[index].setVisible(minute != null, removeFromLayoutWhenInvisible = true)
            ui.minutesTextViews[index].text = minute ?: ""
        }
        ui.bg.setBackgroundColorResource(bgColorId)
    }
}
