/*
 * Departure-screen MVI actions: Load carries a BoundFor target, and SkipMe is a single object with
 * no data.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviAction

sealed class SubwayDepartureAction : MviAction {
    data class Load(val boundFor: BoundFor) : SubwayDepartureAction()
    object SkipMe : SubwayDepartureAction()
}
