/*
 * Holds the interfaces that the Koin module binds the subway information view model and processor
 * to.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class SubwayInformationContract {

    interface ViewModel : MviViewModelContract<SubwayInformationIntent, SubwayInformationState>

    /**
     * Typed on action and result.
     */
    interface Processor : MviProcessorContract<SubwayInformationAction, SubwayInformationResult>
}
