/*
 * Turns a transition into an activity start: Departure opens SubwayDepartureActivity, attaching
 * the station, line and direction as one extra when createExtra returns a pair.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import android.content.Intent

import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure.SubwayDepartureActivity

fun SubwayLineActivity.dispatch(transition: SubwayLineTransition) = when (transition) {
    is SubwayLineTransition.Departure -> {
        val pair = SubwayDepartureActivity.createExtra(transition.station, transition.line, transition.direction)
        val intent = Intent(this, SubwayDepartureActivity::class.java)
        // A null pair starts the activity without that extra.
        pair?.let { intent.putExtra(pair.first, pair.second) }
        startActivity(intent)
    }
}
