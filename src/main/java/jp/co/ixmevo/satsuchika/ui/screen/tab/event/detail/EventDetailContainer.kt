/*
 * Registers this screen's Koin bindings: a new view model is created for each injection, while one
 * processor instance is shared within the Koin container.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object EventDetailContainer {
    private val module = module {
        factoryOf(::EventDetailViewModel) bind EventDetailContract.ViewModel::class
        singleOf(::EventDetailProcessorImpl) bind EventDetailContract.Processor::class
    }

    fun getModule(): Module = module
}
