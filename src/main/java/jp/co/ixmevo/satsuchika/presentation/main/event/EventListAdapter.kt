/*
 * A ListView adapter that shows EventListData rows with a recycled EventListItemUI holder. Each
 * row type shows exactly one of three sections: header, plain text, or event contents. Event rows
 * fill the title, load the thumbnail with Picasso, and show or hide the date, time and place from
 * the row's fields.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.squareup.picasso.Picasso

import java.util.Locale

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.format
import jp.co.ixmevo.satsuchika.misc.getString

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.textResource

class EventListAdapter(val context: Context) : BaseAdapter() {
    /**
     * getView and getCount read this list on each call.
     */
    var data = listOf<EventListData>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row keeps its holder in its tag, so convertView must be a view this adapter
        // built.
        val ui = if (convertView == null) EventListItemUI() else convertView.tag as EventListItemUI
        // A new view stores its holder in tag so later recycling can find it.
        val view = convertView ?: ui.createView(AnkoContext.Companion.create(context)).apply { tag = ui }
        // Bind on every call, because a recycled view still shows the previous row's content and
        // visibility.
        bindUI(ui, data[position])
        return view
    }

    override fun getItem(position: Int): Any = data[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getCount() = data.count()

    private fun bindUI(ui: EventListItemUI, event: EventListData) {
        // Every branch sets all three section visibilities, since a recycled view may have been
        // any row type before.
        when (event.type) {
            EventListData.ItemType.TodayHeader -> {
                with(ui) {
                    contentsSection.visibility = GONE
                    headerSection.visibility = VISIBLE
                    simpleTextSection.visibility = GONE
                    headerTextView.textResource = R.string.EventToday
                }
            }
            EventListData.ItemType.FutureHeader -> {
                with(ui) {
                    contentsSection.visibility = GONE
                    headerSection.visibility = VISIBLE
                    simpleTextSection.visibility = GONE
                    headerTextView.textResource = R.string.EventFuture
                }
            }
            EventListData.ItemType.NoEvent -> {
                with(ui) {
                    contentsSection.visibility = GONE
                    headerSection.visibility = GONE
                    simpleTextSection.visibility = VISIBLE
                    simpleTextView.textResource = R.string.NoEvent
                }
            }
            EventListData.ItemType.Event -> {
                with(ui) {
                    contentsSection.visibility = VISIBLE
                    headerSection.visibility = GONE
                    simpleTextSection.visibility = GONE

                    titleTextView.text = event.title

                    // A blank URL leaves the placeholder; Picasso shows that placeholder while a
                    // load runs.
                    if (!event.imageUrl.isBlank()) {
                        Picasso.get()
                                .load(event.imageUrl)
                                .placeholder(R.drawable.event_no_image)
                                .into(thumbnailImageView)
                    } else {
                        // Cancel any pending load for this view, so an image requested for an
                        // earlier row cannot land on it later.
                        Picasso.get().cancelRequest(thumbnailImageView)
                        thumbnailImageView.setImageResource(R.drawable.event_no_image)
                    }

                    // A date is shown only when both dates are present; if either is null, the
                    // whole date section is hidden.
                    if (event.fromDate != null && event.toDate != null) {
                        // Date equality compares exact milliseconds, so two dates on the same day
                        // with different times show as a range, for example "from ~ to".
                        if (event.toDate == event.fromDate) {
                            dateTextView.text = event.fromDate.format(getString(R.string.DateFormat), Locale.getDefault())
                        } else {
                            val from = event.fromDate.format(getString(R.string.DateFormat), Locale.getDefault())
                            val to = event.toDate.format(getString(R.string.DateFormat), Locale.getDefault())
                            dateTextView.text = String.format("%s ~ %s", from, to)
                        }
                        dateSection.visibility = VISIBLE
                    } else {
                        dateSection.visibility = GONE
                    }

                    // A blank time hides only the time view; the date section keeps its own
                    // visibility.
                    if (!event.time.isBlank()) {
                        timeTextView.text = event.time
                        timeTextView.visibility = VISIBLE
                    } else {
                        timeTextView.visibility = GONE
                    }
                    if (event.place.isBlank()) {
                        placeSection.visibility = GONE
                    } else {
                        placeTextView.text = event.place
                        placeSection.visibility = VISIBLE
                    }
                }
            }
        }
    }
}
