package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

/**
 * Holds the screen's state of an optional error, a loading flag and the loaded items. Every field
 * has a default, so default() is a state with no error, not loading and no items.
 */
data class SubwayInformationState(
        val error: DisplayableError? = null,
        val isLoading: Boolean = false,
        val informationData: List<InformationData> = emptyList()
) : MviState {

    companion object {
        fun default() = SubwayInformationState()
    }
}
