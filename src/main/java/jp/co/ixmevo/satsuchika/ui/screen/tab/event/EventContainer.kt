/*
 * Koin module that wires the event tab's view model and processor.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import org.koin.dsl.bind
import org.koin.dsl.module

object EventContainer {
    val module = module {

        // Each lookup builds a new view model, fed the single shared processor.
        factory {
            EventViewModel(processor = get())
        } bind EventContract.ViewModel::class

        single {
            EventProcessorImpl(
                eventRepository = get()
            )
        } bind EventContract.Processor::class
    }
}
