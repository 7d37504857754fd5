/*
 * Supplies rows for a ListView from the data list. Each row's view is built once by
 * SubwayInformationItemUI and kept with that UI object in its tag for reuse. The row is then
 * filled with one item's post time and message.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.format
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.misc.toDate
import org.jetbrains.anko.AnkoContext

class SubwayInformationAdapter(val context: Context) : BaseAdapter() {
	var data: List<InformationData> = listOf()

	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		// A recycled view carries the UI object stored in its tag below, so this cast relies on
		// every row view having been created by this method.
		val ui = if (convertView == null) SubwayInformationItemUI() else convertView.tag as SubwayInformationItemUI
		val rendered = convertView
				?: ui.createView(AnkoContext.create(context, false)).apply {
					tag = ui
				}

		bindUI(ui, data[position])
		return rendered
	}

	override fun getItem(position: Int): Any {
		return data[position]
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getCount(): Int {
		return data.size
	}

	private fun bindUI(ui: SubwayInformationItemUI, information: InformationData) {
		// If postTimeDetail cannot be turned into a date, the text is set to null.
		ui.postTimeTextView.text = information.postTimeDetail.toDate()?.format(getString(R.string.SubwayInfoDateTimeFormat))
		ui.messageTextView.text = information.messageDetail
	}
}
