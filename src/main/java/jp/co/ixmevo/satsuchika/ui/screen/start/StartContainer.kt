/*
 * Registers the start screen's Koin bindings, so each implementation is resolved only through its
 * StartContract interface.
 */
package jp.co.ixmevo.satsuchika.ui.screen.start

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object StartContainer {
    val module = module {

        factoryOf(::StartViewModel) bind StartContract.ViewModel::class
        // A single processor instance is shared, while each ViewModel lookup gets a new instance.
        singleOf(::StartProcessorImpl) bind StartContract.Processor::class
    }
}
