/*
 * Groups the view model and processor interfaces, typed by this screen's intents, states, actions
 * and results, that the Koin module binds.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class EventDetailContract {
    interface ViewModel : MviViewModelContract<EventDetailIntent, EventDetailState>
    interface Processor : MviProcessorContract<EventDetailAction, EventDetailResult>
}
