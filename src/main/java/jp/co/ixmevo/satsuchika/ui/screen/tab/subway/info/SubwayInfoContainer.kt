/*
 * Koin module for this screen. Each injection of the view model gets a new instance, while the
 * processor is kept as one singleton bound to its contract interface.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object SubwayInfoContainer {
    val module = module {
        factoryOf(::SubwayInfoViewModel) bind SubwayInfoContract.ViewModel::class
        singleOf(::SubwayInfoProcessorImpl) bind SubwayInfoContract.Processor::class
    }
}
