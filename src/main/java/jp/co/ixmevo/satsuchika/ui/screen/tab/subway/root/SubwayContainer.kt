/*
 * Registers the subway root screen with Koin: each request for the view model builds a new one,
 * while one processor is shared.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object SubwayContainer {
    val module = module {
        factoryOf(::SubwayViewModel) bind SubwayContract.ViewModel::class

        singleOf(::SubwayProcessorImpl) bind SubwayContract.Processor::class
    }
}
