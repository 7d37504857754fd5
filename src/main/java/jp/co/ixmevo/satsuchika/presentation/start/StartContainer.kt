/*
 * Registers the start screen in Koin: a new StartViewModel per request, and one shared
 * StartProcessor.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import org.koin.dsl.module.applicationContext

object StartContainer {

    val module = applicationContext {
        factory<StartContract.ViewModel> {
            StartViewModel(get())
        }
        bean<StartContract.Processor> {
            StartProcessor()
        }
    }

}
