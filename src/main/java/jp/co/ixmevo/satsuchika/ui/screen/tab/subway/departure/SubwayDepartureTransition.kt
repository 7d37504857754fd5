/*
 * Sealed root for this screen's MviView transitions; it declares no subtypes.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.mvikit.base.MviView

sealed class SubwayDepartureTransition : MviView.Transition {
}
