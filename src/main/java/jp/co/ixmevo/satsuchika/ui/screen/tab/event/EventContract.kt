/*
 * Groups the event tab's view model and processor interfaces and fixes their intent, state, action
 * and result types.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.mvikit.base.MviProcessorContract
import jp.co.ixmevo.mvikit.base.MviViewModelContract

class EventContract {

    interface ViewModel : MviViewModelContract<EventIntent, EventState>

    interface Processor : MviProcessorContract<EventAction, EventResult>
}
