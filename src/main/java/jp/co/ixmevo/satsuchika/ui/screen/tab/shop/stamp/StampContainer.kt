/*
 * Registers the stamp screen's Koin bindings: a new StampViewModel for each injection, and one
 * shared StampProcessorImpl.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object StampContainer {
    val module = module {
        factoryOf(::StampViewModel) bind StampContract.ViewModel::class
        singleOf(::StampProcessorImpl) bind StampContract.Processor::class
    }
}
