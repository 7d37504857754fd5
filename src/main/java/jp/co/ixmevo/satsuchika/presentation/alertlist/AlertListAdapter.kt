/*
 * Feeds a list of AlertData to a ListView, one AlertListItemUI row per entry; getView reuses
 * recycled rows and only rebinds their date and contents text.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import org.jetbrains.anko.AnkoContext

class AlertListAdapter(val context: Context) : BaseAdapter() {
    /**
     * getCount, getItem and getView read this on every call, so positions index whatever list is
     * currently assigned.
     */
    var data: List<AlertData> = emptyList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        fun createView(): Pair<View, AlertListItemUI> {
            val ui = AlertListItemUI()
            val view = ui.createView(AnkoContext.create(context, false))
            // Keeping the UI object in the tag lets a recycled row return its text views without a
            // lookup.
            view.tag = ui
            return Pair(view, ui)
        }

        fun getViewUI(view: View) = view.tag as AlertListItemUI

        val (view, ui) = if (convertView == null) { createView() } else { Pair(convertView, getViewUI(convertView)) }

        bindUI(ui, data[position])
        return view
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // Position serves as the id, so an id stays with its slot rather than with its AlertData
        // when the list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    private fun bindUI(ui: AlertListItemUI, alert: AlertData) {
        ui.dateTextView.text = alert.dateDetail
        ui.contentsTextView.text = alert.contentsDetail
    }
}
