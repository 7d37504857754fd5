/*
 * Groups the event detail MVI contracts, typing the view model by intent and state and the
 * processor by action and result.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class EventDetailContract {
    interface ViewModel: MviViewModelContract<EventDetailIntent, EventDetailState>

    interface Processor: MviProcessorContract<EventDetailAction, EventDetailResult>
}
