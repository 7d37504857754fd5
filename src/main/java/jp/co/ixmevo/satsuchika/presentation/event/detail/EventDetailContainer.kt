/*
 * Koin module that binds the event detail view model and processor to their contract interfaces.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import org.koin.dsl.context.Context
import org.koin.dsl.module.applicationContext

object EventDetailContainer {
    val module: () -> Context = applicationContext {
        // factory builds a fresh view model on each lookup, while bean below keeps one shared
        // processor.
        factory {
            EventDetailViewModel(get()) as EventDetailContract.ViewModel
        }

        bean {
            EventDetailProcessor(get()) as EventDetailContract.Processor
        }
    }
}
