/*
 * Registers the view model and processor as Koin singletons bound to their contract interfaces, so
 * injecting either interface resolves these implementations.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object SubwayDepartureContainer {
    val module = module {
        singleOf(::SubwayDepartureViewModel) bind SubwayDepartureContract.ViewModel::class
        singleOf(::SubwayDepartureProcessorImpl) bind SubwayDepartureContract.Processor::class
    }
}
