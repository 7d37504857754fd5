/*
 * Registers the main screen's Koin bindings: a new view model for each request, and one processor
 * instance shared by all.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object MainContainer {
    val module = module {
        factoryOf(::MainViewModel) bind MainContract.ViewModel::class
        singleOf(::MainProcessorImpl) bind MainContract.Processor::class
    }
}
