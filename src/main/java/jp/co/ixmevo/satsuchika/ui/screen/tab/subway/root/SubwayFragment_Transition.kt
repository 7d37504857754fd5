/*
 * Turns each navigation transition into an activity launch from the fragment's host activity.
 * Because `when` is used as an expression, it must cover every SubwayTransition.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import android.content.Intent
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info.SubwayInfoActivity
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line.SubwayLineActivity

fun SubwayFragment.dispatch(transition: SubwayTransition) = when (transition) {
    SubwayTransition.SubwayLine -> startActivity(Intent(activity, SubwayLineActivity::class.java))
    SubwayTransition.SubwayInfo -> startActivity(Intent(activity, SubwayInfoActivity::class.java))
}
