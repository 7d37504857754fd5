/*
 * Routes transitions to the activity; any transition reaches the else branch and does nothing.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

@Suppress("UNUSED")
fun SubwayDepartureActivity.dispatch(transition: SubwayDepartureTransition) {
    when (transition) {
        else -> Unit
    }
}
