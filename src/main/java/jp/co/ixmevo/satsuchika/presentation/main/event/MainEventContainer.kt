/*
 * Koin module that binds the main event classes to their contract interfaces.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import org.koin.dsl.module.applicationContext

object MainEventContainer {

    val module = applicationContext {

        // Creates a new instance for each injection.
        factory {
            MainEventViewModel(get()) as MainEventContract.ViewModel
        }
        // One shared instance for all injections.
        bean {
            MainEventProcessor(get()) as MainEventContract.Processor
        }
    }
}
