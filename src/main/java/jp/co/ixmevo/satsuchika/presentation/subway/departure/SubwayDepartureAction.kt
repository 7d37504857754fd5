/*
 * A sealed set of MviAction subtypes: a payload-free SkipMe and a load request carrying one
 * BoundFor value.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.satsuchika.presentation.misc.BoundFor

sealed class SubwayDepartureAction: MviAction {
    /**
     * Declared as an object, so every use is one shared instance and equality checks need no
     * fields.
     */
    object SkipMe: SubwayDepartureAction()
    data class LoadSubwayDeparture(val boundFor: BoundFor): SubwayDepartureAction()
}
