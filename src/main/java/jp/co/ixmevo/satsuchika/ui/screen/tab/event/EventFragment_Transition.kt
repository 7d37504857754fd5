/*
 * Routes event tab transitions to other screens. Detail opens the event detail activity and adds
 * an extra only when createExtra returns a pair.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import android.content.Intent
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail.EventDetailActivity

fun EventFragment.dispatch(transition: EventTransition) {
    when (transition) {
        is EventTransition.Detail -> {
            val pair = EventDetailActivity.createExtra(id = transition.id)
            startActivity(Intent(activity, EventDetailActivity::class.java).apply { pair?.let { putExtra(it.first, it.second) } })
        }
    }
}
